/*
 * This is the second step of trade-password recovery or reset. The screen shows the masked phone,
 * starts the resend countdown at once and checks the typed SMS code. The "type" extra picks the
 * path: "reset" checks only the SMS, while any other value checks the SMS and then chains a bank
 * card verification built from the name, ID, card and phone extras. Both paths end in
 * openSixTradePwd, which opens SixTradePwdActivity with a server-issued operate serial number,
 * posts VerifyFinishEvent and finishes this screen. Resending follows the same captcha fallback as
 * VerifyBankCardActivity.
 */
package com.lorbelia.loan.user.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.CountDownTextTimer;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.common.model.vo.SendSmsResp;
import com.lorbelia.loan.common.model.vo.SendSmsValidateReq;
import com.lorbelia.loan.common.widget.WDValidateAlert;
import com.lorbelia.loan.user.setting.event.VerifyFinishEvent;
import com.lorbelia.loan.user.setting.model.SettingRepository;
import com.lorbelia.loan.user.setting.model.vo.BankCardVerifyReq;
import com.lorbelia.loan.user.setting.model.vo.BankCardVerifyResp;
import com.lorbelia.loan.user.setting.model.vo.CheckSmsTradePwdReq;
import com.lorbelia.loan.user.setting.model.vo.CheckSmsTradePwdResp;
import com.lorbelia.loan.user.setting.security.ui.SixTradePwdActivity;
import com.lorbelia.loan.user.setting.verify.VerifyBankSmsView;
import com.lorbelia.view.widget.WDTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.ObservableSource;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class VerifyBankSmsActivity extends BaseActivity<VerifyBankSmsView> {

    /**
     * Only "reset" is compared against; any other value, including null, takes the bank card path
     * in verifySmsCode and the "找回" title.
     */
    private String type; // retrieve 找回, reset 重置
    /**
     * Read once in onCreate and used for the tip text and for every SMS request sent from this
     * screen.
     */
    private String phone;
    private WDValidateAlert picCodeAlert;
    /**
     * Bound to btnGetCode in onCreate and set to null in onDestroy, so callbacks arriving later
     * skip it through their null checks.
     */
    private CountDownTextTimer countDownTimer;

    /**
     * 通过身份信息找回交易密码
     */
    public static void start(Context context, String type, String manName, String manId, String bankId, String phone, String serial) {
        Intent intent = new Intent(context, VerifyBankSmsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("man_id", manId);
        intent.putExtra("man_name", manName);
        intent.putExtra("bank_id", bankId);
        intent.putExtra("phone", phone);
        intent.putExtra("serial", serial);
        context.startActivity(intent);
    }

    /**
     * The five-argument form omits man_name and bank_id. Neither is read on the "reset" path,
     * which uses only man_id, phone and serial.
     */
    public static void start(Context context, String type, String manId, String phone, String serial) {
        Intent intent = new Intent(context, VerifyBankSmsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("man_id", manId);
        intent.putExtra("phone", phone);
        intent.putExtra("serial", serial);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        if ("reset".equals(type)) {
            setTitle("修改交易密码");
        } else {
            setTitle("找回交易密码");
        }
        phone = getIntent().getStringExtra("phone");
        // The masked phone is substituted into the format_bind_sms_tips string, so only the masked
        // form is shown on screen.
        String tips = ResourceUtils.getFormattedString(R.string.format_bind_sms_tips, StringUtil.maskPhone(phone));
        delegate.setText(R.id.tvPhone, tips);
        WDTextView btnGetCode = (WDTextView) delegate.getView(R.id.btnGetCode);
        countDownTimer = new CountDownTextTimer(btnGetCode);
        // The countdown starts on open because VerifyBankCardActivity opens this screen only after
        // its SMS request has succeeded.
        countDownTimer.start();
    }

    @Override
    protected void initData() {
        super.initData();

        delegate.setOnClickListeners(this, R.id.btnNext, R.id.tvNoSmsCode, R.id.btnGetCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops the timer from ticking into the view of a destroyed activity.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * This is a resend, routed like the card screen: a success restarts the countdown, the
     * captcha-limit code opens the captcha dialog, and any other failure shows errMsg. The error
     * consumer is empty, so network failures show nothing.
     */
    private void sendSmsCode() {
        LoanRepository repository = new LoanRepository();
        repository.sendSms(new SendSmsReq("3", phone))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp resp) throws Exception {
                        handleSmsResult(resp);
                    }

                    public void handleSmsResult(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) { // 启动短信发送倒计时
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                        } else if (TextUtils.equals(resp.errCode,
                            ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                            showPicCodeAlert();
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
        // The countdown is started as soon as the request is made, without waiting for the
        // response.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * The code must pass Validator.isPostalCode before any request is sent. Both branches send
     * checkSmsTradePwd with the same fields except the fourth argument, "01" or "00", and differ
     * in what follows.
     */
    private void verifySmsCode() {
        String smsCode = delegate.getEditText(R.id.etSmsCode);
        if (!Validator.isPostalCode(smsCode)){
            showMessage(getString(R.string.error_sms_code_verify));
        }else {
            final SettingRepository repository = new SettingRepository();
            showDefaultLoading();
            if ("reset".equals(type)) { // 重置交易密码
                repository.checkSmsTradePwd(new CheckSmsTradePwdReq("3", smsCode, phone, "01", getIntent().getStringExtra("serial")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<CheckSmsTradePwdResp>() {
                        @Override
                        public void accept(CheckSmsTradePwdResp resp) throws Exception {
                            handleCheckResult(resp);
                        }

                        public void handleCheckResult(CheckSmsTradePwdResp resp) throws Exception {
                            dismissDialog();
                            // Both success and boolCode "1" are required. Any other combination
                            // shows errMsg and stays on this screen.
                            if (resp.success && "1".equals(resp.data.boolCode)) {
                                openSixTradePwd(resp.data.operateSerialNumber);
                            } else {
                                showMessage(resp.errMsg);
                            }
                        }
                    });
            } else { //根据银行信息
                // The bank card path chains two requests: the SMS check, then the bank card
                // verification.
                repository.checkSmsTradePwd(new CheckSmsTradePwdReq("3", smsCode, phone, "00", getIntent().getStringExtra("serial")))
                    .filter(new Predicate<CheckSmsTradePwdResp>() {
                        @Override
                        public boolean test(CheckSmsTradePwdResp resp) throws Exception {
                            return isCheckPassed(resp);
                        }

                        // Failures are handled here, dismissing the loading dialog and showing the
                        // message, because a response this filter drops never reaches flatMap or
                        // subscribe.
                        public boolean isCheckPassed(CheckSmsTradePwdResp resp) throws Exception {
                            boolean isSuccess = true;
                            if (!resp.success || !"1".equals(resp.data.boolCode)) {
                                dismissDialog();
                                showMessage(resp.errMsg);
                                isSuccess = false;
                            }
                            return isSuccess;
                        }
                    })
                    .flatMap(new Function<CheckSmsTradePwdResp, ObservableSource<BankCardVerifyResp>>() {
                        @Override
                        public ObservableSource<BankCardVerifyResp> apply(CheckSmsTradePwdResp resp) throws Exception {
                            return requestBankVerify(resp);
                        }

                        // Values are read from the intent extras rather than from fields. The
                        // operateSerialNumber returned by the SMS check becomes part of the
                        // verification request, which links the two server calls.
                        public ObservableSource<BankCardVerifyResp> requestBankVerify(CheckSmsTradePwdResp resp) throws Exception {
                            String name = getIntent().getStringExtra("man_name");
                            String id = getIntent().getStringExtra("man_id");
                            String bankId = getIntent().getStringExtra("bank_id");
                            String phone = getIntent().getStringExtra("phone");
                            String operateSerialNumber = resp.data.operateSerialNumber;
                            return repository.verifyBankCard(new BankCardVerifyReq(name, id, bankId, phone, operateSerialNumber));
                        }
                    })
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<BankCardVerifyResp>() {
                        @Override
                        public void accept(BankCardVerifyResp resp) throws Exception {
                            handleBankVerifyResult(resp);
                        }

                        public void handleBankVerifyResult(BankCardVerifyResp resp) throws Exception {
                            dismissDialog();
                            // A pass needs both success and status to be true. The serial handed
                            // on is the one from the bank verification response, not the one from
                            // the SMS check.
                            if (resp.success && resp.data.status) {
                                openSixTradePwd(resp.data.operateSerialNumber);
                            } else {
                                showMessage(resp.errMsg);
                            }
                        }
                    });
            }
        }
    }

    /**
     * The order is to start the password screen, then post the event, then finish, so both
     * verification screens close behind SixTradePwdActivity.
     */
    private void openSixTradePwd(String serialNumber) {
        SixTradePwdActivity.start(VerifyBankSmsActivity.this, getIntent().getStringExtra("man_id"),
            getIntent()
                .getStringExtra("phone"), serialNumber, type);
        // VerifyBankCardActivity finishes itself when it receives this event.
        EventBus.getDefault().post(new VerifyFinishEvent());

        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btnNext:
                verifySmsCode();
                break;

            case R.id.tvNoSmsCode:// 收不到验证码
                showNoSmsCodeList();
                break;
            // This button resends the code.
            case R.id.btnGetCode:
                sendSmsCode();
                break;
            default:
                break;
        }
    }

    private void showNoSmsCodeList() {
        String[] array = ResourceUtils.getStringArray(R.array.alert_no_sms_code);
        showListDialog(null, Arrays.asList(array));
    }

    @Override
    protected Class<VerifyBankSmsView> getDelegateClass() {
        return VerifyBankSmsView.class;
    }

    /**
     * Works like the card screen's version, except that a success closes the dialog and restarts
     * the countdown instead of navigating. A failure reloads the captcha image and keeps the
     * dialog open.
     */
    private void sendValidatedSms(String picCode) {
        showDefaultLoading();
        LoanRepository repository = new LoanRepository();
        repository.sendSmsValidate(new SendSmsValidateReq("3", phone, picCode))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp resp) throws Exception {
                        handleSmsResult(resp);
                    }

                    public void handleSmsResult(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            picCodeAlert.dismiss();
                            if (countDownTimer != null) { // 启动短信发送倒计时
                                countDownTimer.start();
                            }
                        } else {
                            picCodeAlert.loadCaptcha();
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
     * The dialog is created once and reused. Empty input is rejected with a toast, and the
     * isVisible check stops the fragment from being shown twice.
     */
    private void showPicCodeAlert() {
        hideKeyboard();
        if (picCodeAlert == null) {
            picCodeAlert = new WDValidateAlert();
            picCodeAlert.setListener(new WDValidateAlert.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if (TextUtils.isEmpty(picCodeAlert.getInputText())) {
                        showMessage(getString(R.string.pic_code_empty_error));
                        return;
                    }
                    sendValidatedSms(picCodeAlert.getInputText());
                }
            });
        }
        if (!picCodeAlert.isVisible()) {
            picCodeAlert.show(getFragmentManager(), picCodeAlert.getAlertType());
        }
    }
}
