/*
 * First step of binding or changing a bank card. It loads the user's name and ID number and takes
 * a card number, typed or scanned with OCR after camera and storage permissions are granted. It
 * checks the card's BIN on the server and then opens BindBankCardSecondActivity with everything
 * collected. The extras bindStatus, skipAlipay and productNo are read in onPostCreate: they choose
 * the title and are passed through to analytics and the next screen. The supported-bank list is
 * fetched on first request and kept in a field. OCR and BIN-check outcomes are reported through
 * BankCardPointApi.
 */
package com.lorbelia.loan.bankcard.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.alert.SupportBankFragment;
import com.lorbelia.loan.bankcard.analytics.BankCardPointApi;
import com.lorbelia.loan.bankcard.bind.BindFirstPage;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardBinReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardBinResp;
import com.lorbelia.loan.bankcard.model.vo.SupportBankReq;
import com.lorbelia.loan.bankcard.model.vo.SupportBankResp;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.log.AppLog;
import com.lorbelia.ocr.OcrResultHandler;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class BindBankCardFirstActivity extends BaseActivity<BindFirstPage> {
    /**
     * idNo stays empty until loadUserInfo succeeds, and submitCard refuses to continue while it is
     * empty.
     */
    private String cardNo ="", bankName ="", idNo ="", clientName ="";
    private String bindStatus, productNo;
    /**
     * Last OCR-scanned number, a single space until a scan succeeds. It is sent with analytics
     * events and to the next screen.
     */
    private String ocrNumber = " ";
    /**
     * Image path returned by a successful scan, empty otherwise, and passed on to the second step.
     */
    private String cardImagePath = "";

    /**
     * Cache of supported banks. While it is null or empty, tapping the support link fetches it
     * again.
     */
    private ArrayList<SupportBankResp.Bank> supportBanks = new ArrayList<>();
    /**
     * False unless the activity was started with startSkippingAlipay; it is only passed through to
     * the second step.
     */
    private boolean skipAlipay;
    /**
     * Taken from the BIN response and passed to the second step.
     */
    private boolean agreementPay;

    /**
     * 进入绑卡
     */
    public static void startForStatus(Context context, String bindStatus) {
        // Only bindStatus is set here, so skipAlipay reads as false and productNo as null in
        // onPostCreate.
        Intent intent = new Intent(context, BindBankCardFirstActivity.class);
        intent.putExtra("bindStatus", bindStatus);
        context.startActivity(intent);
    }

    /**
     * 进入绑卡，并传入 skipAlipay
     */
    public static void startSkippingAlipay(Context context, String bindStatus, boolean skipAlipay) {
        Intent intent = new Intent(context, BindBankCardFirstActivity.class);
        intent.putExtra("bindStatus", bindStatus);
        intent.putExtra("skipAlipay", skipAlipay);
        context.startActivity(intent);
    }

    /**
     * 进入绑卡，并传入产品编号
     */
    public static void startForProduct(Context context, String bindStatus, String productNo) {
        Intent intent = new Intent(context, BindBankCardFirstActivity.class);
        intent.putExtra("bindStatus", bindStatus);
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.iv_ocr, R.id.btn_next, R.id.tv_bank_support);
        setServiceMenu(ResourceUtils.getColor(R.color.color_474D5B));
        // The user-info request starts as soon as the screen is set up, before the user can press
        // next.
        loadUserInfo();
        // shadowView may be null, hence the guard.
        if (shadowView != null) {
            shadowView.setBackgroundColor(Color.WHITE);
        }

    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        bindStatus = getIntent().getExtras().getString("bindStatus");
        skipAlipay = getIntent().getExtras().getBoolean("skipAlipay", false);
        productNo = getIntent().getExtras().getString("productNo");
        // bindStatus "0" or "3" gets the bind title. Any other value, including null, gets the
        // modify title.
        if (TextUtils.equals(bindStatus, "0")||TextUtils.equals(bindStatus, "3")) {
            toolbar.setTitle(R.string.bind_bankcard);
        } else {
            toolbar.setTitle(R.string.modify_bankcard);
        }
    }

    @Override
    protected Class<BindFirstPage> getDelegateClass() {
        return BindFirstPage.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_ocr:
                startOcr();
                break;
            case R.id.btn_next:
                submitCard();
                break;
            case R.id.tv_bank_support:
                BankCardPointApi.getInstance().pointCashAdvanceViewSupportBindsCard();
                 // The first tap fetches and then shows the list. Later taps reuse the cache
                 // unless the fetch left it null or empty.
                 if(supportBanks == null || supportBanks.isEmpty()) {
                     loadSupportBanks();
                 } else {
                     new SupportBankFragment().showSupportBanks(BindBankCardFirstActivity.this, supportBanks);
                 }

                break;
        }
    }

    private void startOcr() {
        PermissionProxy proxy = new PermissionProxy(BindBankCardFirstActivity.this);
        // The scan starts only if the permissions are granted. Its result comes back through
        // onActivityResult.
        proxy.requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object requestCode, boolean granted, boolean neverAsk) {
                if (granted) {
                    new OcrResultHandler(BindBankCardFirstActivity.this).startBankCardScan();
                } else {
                    showMessage("请打相机，文件存储权限进行扫面银行卡");
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode only. RESULT_OK carries the NUM and CARDIMG extras, and 1000
        // carries an ERROR extra. Any other code, such as a cancel, changes nothing.
        switch (resultCode) {
            case RESULT_OK:
                String cardNumber = data.getStringExtra("NUM");
                cardImagePath = data.getStringExtra("CARDIMG");
                ocrNumber = cardNumber;
                // The scanned number replaces the field's content, and the cursor is moved to the
                // end.
                delegate.passwordView.setSecureText(cardNumber);
                delegate.passwordView.setSelection(delegate.passwordView.getRawLength());//光标总是处于输入框的最后面
                // A successful scan is reported with an empty reason.
                BankCardPointApi.getInstance().pointOcr(true, "", productNo, ocrNumber, bindStatus);
                break;
            case 1000:
                String reason = data.getExtras().getString("ERROR");
                showMessage(reason);
                BankCardPointApi.getInstance().pointOcr(false, reason, productNo, ocrNumber, bindStatus);
                break;
        }
    }

    private void submitCard() {
        // Only a masked form is logged, so the full card number never reaches the log.
        cardNo = delegate.getBankCardNo();
        AppLog.log(maskCardNo(cardNo));
        // Checks run in order: user info must be loaded, then the card length must be valid, and
        // only then is the BIN queried.
        if (TextUtils.isEmpty(idNo)) {
            showMessage(getString(R.string.bank_idNo_error_toast));
        } else if (!Validator.isBankCardLength(cardNo)) {
            showMessage(getString(R.string.bank_error_toast));
        } else {
            verifyCardBin();
        }
    }

    /**
     * Keeps only the last four characters: "1234567890123456" becomes "****3456". Null or four
     * characters or fewer gives "****".
     */
    private static String maskCardNo(String no) {
        if (no == null || no.length() <= 4) {
            return "****";
        }
        return "****" + no.substring(no.length() - 4);
    }

    /**
     * Shows a loading dialog that the success callback dismisses. It sets the masked name on
     * screen and stores clientName and idNo for the BIN step.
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
                            delegate.nameView.setText(StringUtil.maskName(clientName));
                            idNo = resp.data.idNo;
                        } else {
                            showToast(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * No loading dialog is shown here. A successful response replaces the cache with resp.data and
     * shows the list at once.
     */
    private void loadSupportBanks(){
        BankCardModel model = new BankCardModel();
        model.querySupportBanks(new SupportBankReq()).compose(this.<SupportBankResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SupportBankResp>() {
                    @Override
                    public void accept(SupportBankResp resp) throws Exception {
                        if (resp.success) {
                            supportBanks = resp.data;
                            new SupportBankFragment().showSupportBanks(BindBankCardFirstActivity.this, supportBanks);
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });

    }

    /**
     * Handles three outcomes. Success with null data means the card is unsupported, which shows a
     * message and reports two failure events. Success with data records the bank and agreementPay
     * and opens the second step. Failure reports the server message to analytics and toasts it.
     */
    private void verifyCardBin() {
        showDefaultLoading();
        BankCardModel model = new BankCardModel();
        model.queryBankBin(new BankCardBinReq(cardNo)).compose(this.<BankCardBinResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BankCardBinResp>() {

                    @Override
                    public void accept(BankCardBinResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            if (resp.data == null) {
                                showMessage("暂不支持该银行卡，请更换银行卡");
                                BankCardPointApi.getInstance()
                                        .bankCardAnalytics(false, "暂不支持该银行卡，请更换银行卡", bindStatus, cardNo,
                                                ocrNumber);
                                BankCardPointApi.getInstance().pointSubmitCardBindsNo(false, "暂不支持该银行卡，请更换银行卡",
                                        productNo, cardNo, ocrNumber, bindStatus);
                            } else {
                                BankCardPointApi.getInstance()
                                        .bankCardAnalytics(resp.success, " ", bindStatus, cardNo, ocrNumber);
                                bankName = resp.data.bankName;
                                agreementPay = resp.data.agreementPay;
                                // This activity is not finished here, so going back from the
                                // second step returns to it.
                                BindBankCardSecondActivity.start(context, cardNo, ocrNumber, idNo, clientName,
                                        bankName, bindStatus, cardImagePath, skipAlipay,agreementPay);
                            }
                        } else {
                            BankCardPointApi.getInstance()
                                    .bankCardAnalytics(resp.success, resp.errMsg, bindStatus, cardNo, ocrNumber);
                            BankCardPointApi.getInstance()
                                    .pointSubmitCardBindsNo(resp.success, resp.errMsg, productNo, cardNo, ocrNumber,
                                            bindStatus);
                            showToast(resp.errMsg);
                        }
                    }
                });
    }

}
