/*
 * Drives the six-digit trade password pad in one of three modes taken from the "type" extra. In
 * "verify" mode each completed entry is checked by the server. On success the returned serial is
 * kept and an SMS code is requested, with a fallback to a picture captcha when the server demands
 * one, after which VerifyBankSmsActivity opens and this screen closes. In "reset" and "retrieve"
 * modes the password must be entered twice, with the first entry held in firstPwdInput, and a
 * matching pair is sent to the reset or retrieve service. A loading dialog is shown before each
 * request and dismissed in its reply handler.
 */
package com.lorbelia.loan.user.setting.security.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.common.model.vo.SendSmsResp;
import com.lorbelia.loan.common.model.vo.SendSmsValidateReq;
import com.lorbelia.loan.common.model.vo.VerifyTraderPwdReq;
import com.lorbelia.loan.common.model.vo.VerifyTraderPwdResp;
import com.lorbelia.loan.common.widget.WDValidateAlert;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;
import com.lorbelia.loan.user.setting.model.SettingRepository;
import com.lorbelia.loan.user.setting.model.vo.ResetTraderPwdReq;
import com.lorbelia.loan.user.setting.model.vo.ResetTraderPwdResp;
import com.lorbelia.loan.user.setting.model.vo.RetrieveTradePwdReq;
import com.lorbelia.loan.user.setting.model.vo.RetrieveTradePwdResp;
import com.lorbelia.loan.user.setting.security.delegate.SixTradePwdDelegate;
import com.lorbelia.loan.user.setting.security.analytics.ModifySecurityInfoPointApi;
import com.lorbelia.loan.user.setting.ui.VerifyBankSmsActivity;
import com.lorbelia.log.AppLog;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;

/**
 * 六位密码输入
 *
 */
public class SixTradePwdActivity extends BaseActivity<SixTradePwdDelegate> implements SixTradePwdDelegate.PasswordListener {

    /**
     * firstPwdInput holds the first of the two entries in reset/retrieve mode and is cleared when
     * the next entry should count as the first. serialNumber starts from the "serial" extra and is
     * replaced by the serial the verify reply returns. pwdType is the "type" extra.
     */
    private String firstPwdInput,
            telephone,
            serialNumber,
            pwdType;

    /**
     * Created on first use in showPicCodeAlert and reused after that, so its listener is attached
     * only once.
     */
    private WDValidateAlert picCodeAlert;

    /**
     * 重置交易密码
     * @param context   context
     * @param manId man id
     * @param telephone 手机号
     * @param serial 流水号
     * @param type 操作类型
     */
    public static void start(Context context, String manId, String telephone, String serial, String type) {
        // All four values travel as string extras, and null is passed through;
        // AccountSecurityActivity passes null for man id and serial.
        Intent intent = new Intent(context,SixTradePwdActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("telephone",telephone);
        intent.putExtra("man_id",manId);
        intent.putExtra("serial",serial);
        context.startActivity(intent);
    }

    @Override
    protected Class<SixTradePwdDelegate> getDelegateClass() {
        return SixTradePwdDelegate.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.setListener(this);
        pwdType = getIntent().getStringExtra("type");
        // Title and prompt depend on the mode. Any type other than "verify" or "reset", null
        // included, gets the retrieve title. Every non-verify mode starts at the set-new-password
        // prompt.
        if ("verify".equals(pwdType)){
            setTitle("修改交易密码");
            delegate.setText(R.id.tvPwdNote,"请输入原交易密码验证身份");
        }else{
            if ("reset".equals(pwdType)){
                setTitle("修改交易密码");
            }else{
                setTitle("找回交易密码");
            }
            delegate.setText(R.id.tvPwdNote,"请设置新的交易密码");
        }
        // telephone feeds the SMS requests; retrieveTradePwd reads the same extra again on its
        // own.
        telephone = getIntent().getStringExtra("telephone");
        serialNumber = getIntent().getStringExtra("serial");


    }

    private void verifyTradePwd(String pwd) {
        // On the success path the dialog stays up until the reply to sendSmsCode dismisses it; the
        // other branches dismiss it here.
        showDefaultLoading();
        BankCardModel model = new BankCardModel();
        model.verifyTraderPwd(new VerifyTraderPwdReq(pwd,"1"))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<VerifyTraderPwdResp>() {
                    @Override
                    public void accept(VerifyTraderPwdResp verifyTraderPwdResp) throws Exception {
                        handleVerifyResp(verifyTraderPwdResp);
                    }

                    public void handleVerifyResp(VerifyTraderPwdResp resp) throws Exception {
                        if (resp.success) {
                            // Success requires both a data object and status true; otherwise the
                            // dialog closes with no message.
                            if (!Validator.isNull(resp.data) && resp.data.status) {
                                // This serial replaces the one from the intent and is the one
                                // VerifyBankSmsActivity later receives.
                                serialNumber = resp.data.operateSerialNumber;
                                sendSmsCode();
                            } else {
                                dismissDialog();
                            }
                        } else {
                            dismissDialog();
                            // Either freeze code gets the fixed five-attempts message, while
                            // PWD_ERROR shows the server's text. Both offer the forgotten-password
                            // route, which starts InteractiveStartActivity with an empty product
                            // and channel "3" and closes this screen.
                            if (StringUtil.equalsContent(resp.errCode,ResponseCode.TRADE_FREEZING_ERR.errCode)||
                                    StringUtil.equalsContent(resp.errCode,ResponseCode.TRADE_FREEZING_ERR_MSG.errCode)){
                                showAlertWithCancel(getString(R.string.trade_error_five), getString(R.string.btn_retry), null, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                    @Override
                                    public void onNegative() {
                                        InteractiveStartActivity.startWithProductAndChannel(SixTradePwdActivity.this,"","3");
                                        finish();
                                    }
                                });
                            }else if (StringUtil.equalsContent(resp.errCode,ResponseCode.PWD_ERROR.errCode)){
                                showAlertWithCancel(resp.errMsg, getString(R.string.btn_retry), null, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                    @Override
                                    public void onNegative() {
                                        InteractiveStartActivity.startWithProductAndChannel(context,"","3");
                                        finish();
                                    }
                                });
                            }else {
                                showMessage(resp.errMsg);
                            }
                        }
                    }
                });
    }

    private void resetTradePwd(String pwd) {
        // Uses the serial from the intent, not the serialNumber field.
        String serial = getIntent().getStringExtra("serial");
        showDefaultLoading();
        SettingRepository repository = new SettingRepository();
        repository.resetTraderPwd(new ResetTraderPwdReq(pwd,serial))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResetTraderPwdResp>() {
                    @Override
                    public void accept(ResetTraderPwdResp resetTraderPwdResp) throws Exception {
                        handleResetResp(resetTraderPwdResp);
                    }

                    public void handleResetResp(ResetTraderPwdResp resp) throws Exception {
                        dismissDialog();
                        // The server message is shown for both outcomes, and the result is
                        // reported to the point API before branching.
                        showMessage(resp.errMsg);
                        ModifySecurityInfoPointApi.getInstance().pointModifyTradePwd(resp.success);
                        if (resp.success) {
                            AppLog.log("ModifySecurityInfoPointApi= %s", pwdType);
                            // On success the message stays on screen for 1500 ms before the screen
                            // closes. The timer is bound to DESTROY, so it is dropped if the
                            // screen goes away first.
                            Flowable.timer(1500L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            finishAfterDelay(aLong);
                                        }

                                        public void finishAfterDelay(Long aLong) throws Exception {
                                            finish();
                                        }
                                    });

                        } else {
                            // A failed reset returns to the first-entry state, so the new password
                            // must be typed twice again.
                            clearFirstPwdInput();
                        }
                    }
                });

    }

    private void retrieveTradePwd(String pwd) {
        // All three values come from the intent; telephone1 is a local read, separate from the
        // telephone field.
        String telephone1 = getIntent().getStringExtra("telephone");
        String manId = getIntent().getStringExtra("man_id");
        String serial = getIntent().getStringExtra("serial");

        showDefaultLoading();
        SettingRepository repository = new SettingRepository();
        repository.retrieveTradePwd(new RetrieveTradePwdReq(pwd,manId,telephone1,serial))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<RetrieveTradePwdResp>() {
                    @Override
                    public void accept(RetrieveTradePwdResp retrieveTradePwdResp) throws Exception {
                        handleRetrieveResp(retrieveTradePwdResp);
                    }

                    public void handleRetrieveResp(RetrieveTradePwdResp resp) throws Exception {
                        dismissDialog();
                        showMessage(resp.errMsg);
                        ModifySecurityInfoPointApi.getInstance().pointRetrieveTradePasswd(resp.success);
                        if (resp.success) {
                            // Unlike reset, a successful retrieve closes the screen at once.
                            finish();
                        } else {
                            clearFirstPwdInput();
                        }
                    }
                });

    }

    /**
     * Resets the two-entry state, so the next completed entry is taken as the first one again.
     */
    private void clearFirstPwdInput() {
        firstPwdInput = null;
        delegate.setText(R.id.tvPwdNote, "请设置新的交易密码");
    }

    @Override
    public void onPasswordComplete(String password) {
        // the password itself is never written to the log
        AppLog.logInfo("pwd = %s", "******");
            // Both two-entry modes share this branch; only the final request differs.
            if ("retrieve".equals(pwdType)||"reset".equals(pwdType)) {
                // After clearFirstPwdInput, the next entry counts as the first one.
                if (StringUtil.isEmpty(firstPwdInput)) {
                    //第一次设置密码
                    firstPwdInput = password;
                    delegate.setText(R.id.tvPwdNote, "请确认交易密码");
                } else {
                    //第二次设置的密码
                    if (firstPwdInput.equals(password)) {
                        if ("retrieve".equals(pwdType)){
                            retrieveTradePwd(password);
                        }else {
                            resetTradePwd(password);
                        }
                    } else {
                        //两次密码不一致
                        showMessage("交易密码不一致");
                        clearFirstPwdInput();
                    }
                }
            }else if("verify".equals(pwdType)){
                verifyTradePwd(password);
            }
    }

    private void sendSmsCode() {

        LoanRepository repository = new LoanRepository();
        // Requests an SMS for the telephone extra with type "3"; the loading dialog from
        // verifyTradePwd is still open at this point.
        repository.sendSms(new SendSmsReq("3", telephone))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp sendSmsResp) throws Exception {
                        handleSendSmsResp(sendSmsResp);
                    }

                    public void handleSendSmsResp(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success){
                            // Passes "reset" on, together with serialNumber as updated by the
                            // verify reply, then closes this screen.
                            VerifyBankSmsActivity.start(SixTradePwdActivity.this,"reset",getIntent().getStringExtra("man_id"),
                                    getIntent().getStringExtra("telephone"),
                                    serialNumber);
                            finish();
                        }else if (TextUtils.equals(resp.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                            showPicCodeAlert();
                        } else {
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


    private void verifySmsCode(String picCode){
        showDefaultLoading();
        LoanRepository repository = new LoanRepository();
        // The same SMS request, now carrying the captcha text that was typed.
        repository.sendSmsValidate(new SendSmsValidateReq("3", telephone, picCode))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp sendSmsResp) throws Exception {
                        handleSmsValidateResp(sendSmsResp);
                    }

                    public void handleSmsValidateResp(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success){
                            // On success the alert closes and the flow continues exactly as in
                            // sendSmsCode.
                            picCodeAlert.dismiss();
                            VerifyBankSmsActivity.start(SixTradePwdActivity.this,"reset",getIntent().getStringExtra("man_id"),
                                    getIntent().getStringExtra("telephone"),
                                    serialNumber);
                            finish();
                        }else{
                            // On failure it loads a fresh captcha and shows the server message,
                            // leaving the alert open for another try.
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

    private void showPicCodeAlert() {
        hideKeyboard();
        if (picCodeAlert == null) {
            picCodeAlert = new WDValidateAlert();
            picCodeAlert.setListener(new WDValidateAlert.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // An empty entry is rejected locally with a message, and no request is sent.
                    if (TextUtils.isEmpty(picCodeAlert.getInputText())) {
                        showMessage(getString(R.string.pic_code_empty_error));
                    } else {
                        verifySmsCode(picCodeAlert.getInputText());
                    }
                }
            });
        }
        // Showing the alert only when it is not already visible keeps repeated captcha demands
        // from stacking the same dialog. The alert type serves as the fragment tag.
        if (!picCodeAlert.isVisible()) {
            picCodeAlert.show(getFragmentManager(), picCodeAlert.getAlertType());
        }
    }





}
