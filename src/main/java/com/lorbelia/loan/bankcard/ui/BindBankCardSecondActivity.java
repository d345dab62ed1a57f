/*
 * Second step of binding or changing a bank card: it reads the card and user details passed in by
 * start, collects the reserved mobile number and a bank name, and then hands everything to
 * BindBankCardThirdActivity. submit checks the input and then takes one of two paths chosen by
 * agreementPay. One path queries agreement pay and stores the returned uniqueCode; the other sends
 * an SMS code. If the SMS request is refused with the picture-captcha limit code, a
 * WDValidateAlert collects a captcha and validateSmsCode retries before moving on.
 */
package com.lorbelia.loan.bankcard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.analytics.BankCardPointApi;
import com.lorbelia.loan.bankcard.bind.BindSecondPage;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.QueryCardAgreementPayServiceReq;
import com.lorbelia.loan.bankcard.model.vo.QueryCardAgreementPayServiceResp;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.common.model.vo.SendSmsResp;
import com.lorbelia.loan.common.model.vo.SendSmsValidateReq;
import com.lorbelia.loan.common.widget.WDValidateAlert;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class BindBankCardSecondActivity extends BaseActivity<BindSecondPage> {

    private String cardNo;
    private String idNo;
    private String realName;
    private String bindStatus;
    private String mobile, bankName,ocrCardNo;
    private String cardUrl;
    private boolean skipAlipay;
    private WDValidateAlert validateAlert;
    private boolean agreementPay;
    /**
     * Only verifyAgreementPay assigns this; the SMS paths forward whatever it holds, which is the
     * empty string unless an earlier agreement query succeeded.
     */
    private String uniqueCode = "";

    /**
     * Each extra key here must match the key read back in initData; note that bankChoose is stored
     * under "bankName", the same key the bank-name field is filled from.
     */
    public static void start(Context context, String cardNo, String ocrCardNo,String idNo, String realName, String bankChoose, String bindStatus, String cardUrl, boolean skipAlipay, boolean agreementPay) {
        Intent intent = new Intent(context, BindBankCardSecondActivity.class);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("ocrCardNo", ocrCardNo);
        intent.putExtra("idNo", idNo);
        intent.putExtra("realName", realName);
        intent.putExtra("bankName", bankChoose);
        intent.putExtra("bindStatus", bindStatus);
        intent.putExtra("cardUrl", cardUrl);
        intent.putExtra("skipAlipay", skipAlipay);
        intent.putExtra("agreementPay", agreementPay);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.iv_info, R.id.btn_next, R.id.tv_bankName);
        // getExtras() is dereferenced without a check, so the activity relies on being launched
        // through start or with an equivalent extras bundle.
        bindStatus = getIntent().getExtras().getString("bindStatus");

        cardNo = getIntent().getExtras().getString("cardNo");
        idNo = getIntent().getExtras().getString("idNo");
        ocrCardNo = getIntent().getExtras().getString("ocrCardNo");
        realName = getIntent().getExtras().getString("realName");
        bankName = getIntent().getExtras().getString("bankName");
        cardUrl = getIntent().getExtras().getString("cardUrl");
        skipAlipay = getIntent().getExtras().getBoolean("skipAlipay", false);
        agreementPay = getIntent().getExtras().getBoolean("agreementPay", false);
        delegate.bankNameView.setText(bankName);
        // The bank name from the launcher is shown straight away, so when a bank was already
        // chosen the user can submit without reopening the chooser.
        setServiceMenu(ResourceUtils.getColor(R.color.color_474D5B));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // bindStatus is read again here because the toolbar title is set after creation; "0" or
        // "3" give the bind title, and any other value, including a missing one (null), gives the
        // modify title.
        bindStatus = getIntent().getExtras().getString("bindStatus");
        if (TextUtils.equals(bindStatus, "0") || TextUtils.equals(bindStatus, "3")) {
            toolbar.setTitle(R.string.bind_bankcard);
        } else {
            toolbar.setTitle(R.string.modify_bankcard);
        }
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }


    @Override
    protected Class<BindSecondPage> getDelegateClass() {
        return BindSecondPage.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_info:
                showReservedTelephoneInfo();
                break;
            case R.id.btn_next:
                submit();
                break;
            case R.id.tv_bankName:
                // The chooser's answer is handled in onActivityResult, which takes the new bank
                // name from the "data" extra.
                BindBankChooseActivity.open(this);
                break;
            default:
                break;
        }

    }

    private void showReservedTelephoneInfo() {
        showListDialog(null, Arrays.asList(ResourceUtils.getStringArray(R.array.alert_bank_reserved_telephone)));
    }

    /**
     * Checks run in order: mobile format first, then bank name, so an invalid number is reported
     * even when no bank is chosen. Only when both pass are the tracking points recorded and a
     * network step started.
     */
    private void submit() {
        mobile = delegate.getMobileNo();
        if (!Validator.isMobile(mobile)) {
            String string = getString(R.string.toast_mobile_format_error);
            // The failure point records the toast text, the number typed and whether it equals the
            // logged-in user's own mobile.
            BankCardPointApi.getInstance().pointInputVerificationPhone(false, string, mobile, cardNo, bindStatus, mobile.equals(UserInfo.getInstance().getMobile()));
            showMessage(string);
        } else if (TextUtils.isEmpty(bankName)) {
            showMessage(getString(R.string.bank_choose_tips));
        } else {
            BankCardPointApi.getInstance().pointACKCardType(cardNo, bankName, bindStatus);
            BankCardPointApi.getInstance().pointInputVerificationPhone(true, "", mobile, cardNo, bindStatus, mobile.equals(UserInfo.getInstance().getMobile()));
            // agreementPay comes from the launcher and decides whether the card is verified by
            // agreement-pay query or by SMS code.
            if (agreementPay) {
                verifyAgreementPay();
            } else {
                sendSmsCode();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode, so any result returned as RESULT_OK
        // replaces bankName with its "data" extra.
        switch (resultCode) {
            case RESULT_OK:
                bankName = data.getExtras().getString("data");
                delegate.bankNameView.setText(bankName);
                break;
        }
    }


    /**
     * The loading dialog shown here is dismissed in both the success and error consumers.
     * bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so these
     * callbacks do not touch a finished screen.
     */
    private void sendSmsCode() {
        showDefaultLoading();
        BankCardPointApi.getInstance().pointVerificationCode(cardNo, bindStatus, mobile, PointCodeDicEnum.SRFS_AUTO);
        LoanRepository repository = new LoanRepository();
        repository.sendSms(new SendSmsReq("12", mobile))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            // On success the third step receives every collected field, including
                            // uniqueCode as it stands on the SMS path.
                            BindBankCardThirdActivity.open(BindBankCardSecondActivity.this, cardNo, ocrCardNo,mobile, idNo, realName, bankName, bindStatus, cardUrl, skipAlipay, uniqueCode, agreementPay);
                        } else if (TextUtils.equals(resp.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                            // too many SMS requests: a picture captcha is required first
                            showPicCodeAlert();
                        } else {
                            // Any other failure only shows the server's message and leaves the
                            // user on this screen to try again.
                            showMessage(resp.errMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissDialog();
                    }
                });
    }

    /**
     * Asks the server about agreement pay for this card and mobile. Unlike the SMS path, success
     * here yields the uniqueCode that the third step receives.
     */
    private void verifyAgreementPay() {
        showDefaultLoading();
        final BankCardModel model = new BankCardModel();
        model.queryCardAgreementPay(new QueryCardAgreementPayServiceReq(cardNo, mobile))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<QueryCardAgreementPayServiceResp>() {
                    @Override
                    public void accept(QueryCardAgreementPayServiceResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            // Stored in the field rather than a local variable, so a later SMS
                            // path in the same activity forwards this value as well.
                            uniqueCode = resp.data.uniqueCode;
                            BindBankCardThirdActivity.open(BindBankCardSecondActivity.this, cardNo,ocrCardNo, mobile, idNo, realName, bankName, bindStatus, cardUrl, skipAlipay, uniqueCode, agreementPay);
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }


    /**
     * Sends the captcha text with the same request type and mobile as sendSmsCode; a success
     * counts as passing the SMS step and moves on directly.
     */
    private void validateSmsCode(String code) {
        showDefaultLoading();
        LoanRepository repository = new LoanRepository();
        repository.sendSmsValidate(new SendSmsValidateReq("12", mobile, code))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            // The alert is closed before the next screen opens, so it is not left
                            // over this activity.
                            validateAlert.dismiss();
                            BindBankCardThirdActivity.open(BindBankCardSecondActivity.this, cardNo, ocrCardNo,mobile, idNo, realName,  bankName, bindStatus, cardUrl, skipAlipay, uniqueCode, agreementPay);
                        } else {
                            // A failed check loads a new captcha, so the next attempt uses a fresh
                            // image rather than the one already tried.
                            validateAlert.loadCaptcha();
                            showMessage(resp.errMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissDialog();
                    }
                });
    }

    /**
     * Creates the alert once and reuses it on later limit errors; the listener reads validateAlert
     * at confirm time, so it always uses this single instance.
     */
    private void showPicCodeAlert() {
        hideKeyboard();
        if (validateAlert == null) {
            validateAlert = new WDValidateAlert();
            validateAlert.setListener(new WDValidateAlert.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // An empty entry is rejected locally with a toast and no request is sent.
                    if (TextUtils.isEmpty(validateAlert.getInputText())) {
                        showMessage(getString(R.string.pic_code_empty_error));
                    } else {
                        validateSmsCode(validateAlert.getInputText());
                    }
                }
            });
        }
        // Guards against showing the same dialog fragment twice when the limit error comes back
        // while it is already on screen.
        if (!validateAlert.isVisible()) {
            validateAlert.show(getFragmentManager(), validateAlert.getAlertType());
        }
    }


}
