/*
 * Verifies a bank card's reserved phone number by SMS. The launch extras give the card, bank and
 * phone, and the screen shows the card and phone masked. loadUserInfo fills clientName and idNo.
 * sendSmsCode requests a code for the card and phone and stores the returned uniqueCode.
 * submitVerify sends all of these as a card-modify request. Submitting is refused until an SMS
 * request has succeeded. After a successful submit a dialog shows for three seconds, then a
 * DataResult carrying 12000 is posted on the default EventBus and the activity finishes.
 */
package com.lorbelia.loan.bankcard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.CountDownTextTimer;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.bind.BankCardVerifyPage;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardBindResp;
import com.lorbelia.loan.bankcard.model.vo.BankCardModifyReq;
import com.lorbelia.loan.bankcard.model.vo.QueryCardAgreementPayServiceReq;
import com.lorbelia.loan.bankcard.model.vo.QueryCardAgreementPayServiceResp;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.loan.user.gesture.widget.DialogGestureSuccess;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;
import org.greenrobot.eventbus.EventBus;

public class BankCardVerifyActivity extends BaseActivity<BankCardVerifyPage> implements View.OnFocusChangeListener {
    /**
     * Counts down on the get-code TextView. It is started only after a successful SMS request, and
     * onDestroy cancels it and sets it to null.
     */
    private CountDownTextTimer countDownTimer;
    private String idNo, clientName;
    private String cardNo;
    private String bankName;
    /**
     * remark is never changed here, so the modify request always carries an empty remark.
     */
    private String phone, remark = "";
    /**
     * Phone number actually sent to the server, set by validatePhone each time it runs.
     */
    private String inputPhone;
    /**
     * uniqueCode comes from the last successful SMS request and must be non-empty before
     * submitting; smsCode is the text typed into the code field.
     */
    private String uniqueCode, smsCode;

    /**
     * Puts the three values under the keys that initData reads back, so intents built here always
     * carry extras.
     */
    public static void start(Context context, String cardNo, String bankName, String phone) {
        Intent intent = new Intent(context, BankCardVerifyActivity.class);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("bankName", bankName);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected Class<BankCardVerifyPage> getDelegateClass() {
        return BankCardVerifyPage.class;
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void initData() {
        super.initData();
        // The timer is bound to the same view that is clicked to request a code.
        countDownTimer = new CountDownTextTimer((TextView) delegate.getView(R.id.tv_getSmsCode));
        delegate.setOnClickListeners(this, R.id.iv_clearPhone, R.id.tv_getSmsCode, R.id.tv_submit_verify,
                R.id.iv_clearCode);
        cardNo = getIntent().getExtras().getString("cardNo");
        phone = getIntent().getExtras().getString("phone");
        bankName = getIntent().getExtras().getString("bankName");
        delegate.clearPhoneIcon.setVisibility(View.GONE);

        // The card number is masked first, then split into groups of four for display.
        delegate.bankCardView.setText(StringUtil.spaceEvery4Chars(StringUtil.maskCardNumber(cardNo)));
        delegate.bankNameView.setText(bankName);

        // Shows the phone with its middle replaced by a run of "*". validatePhone treats any "*"
        // as "unchanged" and falls back to the real number.
        delegate.mobileInput.setText(StringUtil.replaceRange(phone, " **** ", 3, 8));
        delegate.mobileInput.setOnFocusChangeListener(this);
        // Fills clientName and idNo, which submitVerify puts into its request.
        loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clearPhone:
                delegate.mobileInput.setText("");
                delegate.clearPhoneIcon.setVisibility(View.GONE);
                break;
            case R.id.iv_clearCode:
                delegate.smsCodeInput.setText("");
                delegate.clearCodeIcon.setVisibility(View.GONE);
                break;
            case R.id.tv_getSmsCode:
                // validatePhone sets inputPhone as a side effect, and sendSmsCode then sends that
                // value.
                if (validatePhone()) {
                    sendSmsCode();
                }
                break;
            case R.id.tv_submit_verify:
                if (validatePhone()) {
                    smsCode = delegate.smsCodeInput.getText().toString();
                    // An empty uniqueCode means no SMS request has succeeded yet, so the user is
                    // asked to get a code first.
                    if (TextUtils.isEmpty(uniqueCode)) {
                        showMessage(getString(R.string.bank_card_verify_code));
                        return;
                    }
                    submitVerify(smsCode);
                }
                break;
        }
    }

    private boolean validatePhone() {
        // Spaces are stripped so that formatted input is validated and sent as bare digits.
        inputPhone = delegate.mobileInput.getText().toString().replace(" ", "");
        // A single "*" anywhere triggers the fallback, so a partly edited mask still sends the
        // original phone.
        if (inputPhone.contains("*")) {// 号码仍为掩码时使用原手机号
            inputPhone = phone;
        }
        // The fallback phone is validated too, so an invalid number passed to start is rejected
        // here.
        if (!Validator.isMobile(inputPhone)) {// 手机号校验
            showToast(getString(R.string.bank_card_phone_correct));
            return false;
        }
        return true;
    }

    /**
     * The request is bound to DESTROY, so neither callback runs after the activity is destroyed.
     */
    private void sendSmsCode() {
        showDefaultLoading();
        BankCardModel model = new BankCardModel();
        model.queryCardAgreementPay(new QueryCardAgreementPayServiceReq(cardNo, inputPhone))
                .compose(this.<QueryCardAgreementPayServiceResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<QueryCardAgreementPayServiceResp>() {

                    @Override
                    public void accept(QueryCardAgreementPayServiceResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            // Guarded because onDestroy sets the timer to null.
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                            // A repeated request replaces the earlier uniqueCode, so only the
                            // newest code pairs with it.
                            uniqueCode = resp.data.uniqueCode;
                            focusCodeInput();
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On error only the loading dialog closes. No message is shown and
                        // uniqueCode keeps its previous value.
                        dismissDialog();
                    }
                });
    }

    public void focusCodeInput() {
        delegate.smsCodeInput.setFocusable(true);
        delegate.smsCodeInput.setFocusableInTouchMode(true);
        delegate.smsCodeInput.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);// 弹出键盘
    }

    /**
     * clientName and idNo are still null if loadUserInfo failed or has not returned yet.
     */
    private void submitVerify(String smsCode) {
        showDefaultLoading();
        BankCardModel model = new BankCardModel();
        model.modifyBankCard(new BankCardModifyReq(inputPhone, clientName, cardNo, idNo, smsCode, remark,
                uniqueCode)).compose(this.<BankCardBindResp>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<BankCardBindResp>() {

            @Override
            public void accept(BankCardBindResp resp) throws Exception {
                dismissDialog();
                if (resp.success) {
                    showSuccessAndFinish();
                } else {
                    // A failed modify shows the server message in a confirm alert with no
                    // follow-up action, and the user stays on this screen.
                    showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm), null);
                }
            }
        });
    }

    public void showSuccessAndFinish() {
        final DialogGestureSuccess dialog = new DialogGestureSuccess();
        Bundle params = new Bundle();
        params.putString("content", "认证成功");
        dialog.setArguments(params);
        dialog.show(getFragmentManager(), "verify_success");
        // Flowable.timer emits on RxJava's computation scheduler, so observeOn moves dismiss and
        // finish to the main thread. Binding to DESTROY drops the event if the user leaves sooner.
        Flowable.timer(3L, TimeUnit.SECONDS).compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

            @Override
            public void accept(Long aLong) throws Exception {
                dialog.dismiss();
                // Posted before finish so subscribers learn of the success while this screen
                // closes.
                EventBus.getDefault().post(new DataResult<>(12000));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is set to null after cancel, so the SMS callback's null check skips starting
        // it.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        if (v.getId() == R.id.et_mobile && hasFocus) {
            delegate.mobileInput.setText(null);
        }
        if (delegate.mobileInput.getText().toString().length() > 0) {
            delegate.clearPhoneIcon.setVisibility(View.VISIBLE);
        } else {
            delegate.clearPhoneIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a loading dialog that the success callback dismisses. On failure the server message is
     * toasted and clientName and idNo stay unset.
     */
    private void loadUserInfo() {
        showDefaultLoading();
        LoanRepository repository = new LoanRepository();

        repository.getUserInfo(new UserInfoReq()).compose(this.<UserInfoResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserInfoResp>() {

                    @Override
                    public void accept(UserInfoResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            clientName = resp.data.clientName;
                            idNo = resp.data.idNo;
                            delegate.showMaskedName(clientName);
                        } else {
                            showToast(resp.errMsg);
                        }
                    }
                });
    }
}
