/*
 * Runs the SMS step of a phone login: it shows the phone number, starts the resend countdown and
 * takes the code the user types. Login checks the code's format, then sends it to checkSms. Only a
 * server answer with boolCode "1" leads on to AccountModel.login with the phone and password
 * passed in through start. A successful login saves the user, binds a push alias and asks
 * HomeModel for a product route before it opens MainActivity and finishes. Every resend goes
 * through sendSmsCode using the smsType field, which each caller sets first; a
 * SMS_CODE_TO_NEEDPIC_LIM reply switches to a picture-code dialog that resends through
 * sendSmsCodeWithValidate.
 */
package com.lorbelia.loan.user.account.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.analytics.AnalyticsTracker;
import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.info.LocationInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.CountDownTextTimer;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.TextHolder;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.CheckSmsReq;
import com.lorbelia.loan.common.model.vo.CheckSmsResp;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.common.model.vo.SendSmsResp;
import com.lorbelia.loan.common.model.vo.SendSmsValidateReq;
import com.lorbelia.loan.common.widget.WDValidateAlert;
import com.lorbelia.loan.home.model.HomeModel;
import com.lorbelia.loan.home.model.vo.ProductRouteReq;
import com.lorbelia.loan.home.model.vo.ProductRouteResp;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.push.PushAliasManager;
import com.lorbelia.loan.user.account.analytics.RegisterLoginPointApi;
import com.lorbelia.loan.user.account.login.SmsLoginView;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.LoginReq;
import com.lorbelia.loan.user.account.model.vo.LoginResp;
import com.lorbelia.view.widget.WDAlert;
import com.lorbelia.view.widget.WDClearEditText;
import com.lorbelia.view.widget.WDTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

import io.reactivex.functions.Consumer;

public class LoginSendSmsActivity extends BaseActivity<SmsLoginView> 
    {

    /**
     * Shown on screen and sent with every send, check and login request in this screen.
     */
    private String phone;
    /**
     * Comes only from the start extras and is sent unchanged in LoginReq once the SMS check
     * passes.
     */
    private String pwd;
    /**
     * Replaced by a new dialog on each showPicCodeDialog call, so it always points at the newest
     * one, which sendSmsCodeWithValidate dismisses on success.
     */
    private WDValidateAlert validateAlert;   //图形验证码的dialog
    /**
     * Started in onCreate and again after each successful send; the callbacks check it for null
     * because onDestroy clears it.
     */
    private CountDownTextTimer countDownTimer;
    /**
     * Not used here except to be stored with the user in saveUser after login.
     */
    private String identity;
    /**
     * Null until a send is started; the get-code button sets "14", forget-password sets "5", and
     * the retry alert keeps whatever was set last. For example, after forget-password followed by
     * Retry, the resend still goes out as "5".
     */
    private String smsType;
    /**
     * Picks YZMLX_LOGIN instead of YZMLX_DEVICE as the code type in every tracking point this
     * screen sends.
     */
    private boolean isFirstLogin;    //是否第一次登陆

    /**
     * The extra keys written here must match the ones onExtrasReady reads back.
     */
    public static void start(Context context, String phone, String pwd,String identity,boolean isFirstLogin) {
        Intent intent = new Intent(context, LoginSendSmsActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        intent.putExtra("pwd", pwd);
        intent.putExtra("identity", identity);
        intent.putExtra("isFirstLogin",isFirstLogin);
        context.startActivity(intent);
    }

    @Override
    protected Class<SmsLoginView> getDelegateClass() {
        return SmsLoginView.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // phone is used right after super.onCreate returns, so onExtrasReady must have filled it
        // by then; it is shown with spaces for display only.
        delegate.setText(R.id.tvPhone, StringUtil.formatWithSpaces(phone));
        WDTextView tv = (WDTextView) delegate.getView(R.id.btnGetCode);
        // The countdown starts on entry even though no code is sent from this screen at this
        // point, so the get-code button begins in its counting state.
        countDownTimer=new CountDownTextTimer(tv);
        countDownTimer.start();
    }

   

    @Override
    protected void onExtrasReady(Bundle bundle) {
        phone = bundle.getString("phone");
        pwd = bundle.getString("pwd");
        identity = bundle.getString("identity");
        isFirstLogin = bundle.getBoolean("isFirstLogin");
    }

    @Override
    protected void initData() {
        super.initData();
        // Clicks on these three views come back through onClick.
        delegate.setOnClickListeners(this, R.id.btnLogin,R.id.btnGetCode,R.id.tvNoSmsCode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnGetCode:
                // sendSmsCode reads the smsType field, so the type has to be set before the call.
                smsType = "14";
                sendSmsCode();
                break;
            case R.id.tvNoSmsCode:
                showNoSmsCodeDialog();
                break;
            case R.id.btnLogin:

                submitLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 提交登录
     */
    private void submitLogin() {
        // A code that fails the isPostalCode format test only shows a toast; no request is made
        // and no tracking point is sent.
        final String postalCode = delegate.getSmsCode();
        boolean checked = Validator.isPostalCode(postalCode);
        if (!checked) {
            showMessage(getString(R.string.error_sms_code_verify));
        } else {
            //输入验证码埋点
            if(isFirstLogin){
                RegisterLoginPointApi.getInstance().setPointInputVerificationCode(phone,
                        PointCodeDicEnum.SZYM_LOGIN.getCodeValue(),
                        PointCodeDicEnum.YZMLX_LOGIN.getCodeValue());
            }else{
                RegisterLoginPointApi.getInstance().setPointInputVerificationCode(phone,
                        PointCodeDicEnum.SZYM_LOGIN.getCodeValue(),
                        PointCodeDicEnum.YZMLX_DEVICE.getCodeValue());
            }
            // Location is started only when fine-location permission is already granted; otherwise
            // nothing happens and no permission is asked for.
            collectDeviceInfo();
            // Dismissed in the checkSms callback; loginWithPassword shows it again.
            showDefaultLoading();
            verifySmsCode(postalCode);
        }
    }


    /**
     * 短信验证
     *
     * @param postalCode
     */
    private void verifySmsCode(String postalCode) {
        LoanRepository loanRepository = new LoanRepository();
        // The check type is fixed at "14" here rather than read from smsType.
        CheckSmsReq smsReq = new CheckSmsReq("14", phone, postalCode, "1");
        loanRepository.checkSms(smsReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CheckSmsResp>() {
                    @Override
                    public void accept(CheckSmsResp resp) throws Exception {
                        dismissDialog();
                        // Because of the short-circuit, resp.data is read only when success is
                        // true; a failed call or any boolCode other than "1" shows errMsg and
                        // stops.
                        if (resp.success && "1".equals(resp.data.boolCode)) {
                        	//短信验证通过，接着密码验证
                        	loginWithPassword();
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }
    private void collectDeviceInfo(){
    	if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
    		LocationInfo.getInstance().startLocating();
        }
    }

    /**
     * 密码登录
     */
    private void loginWithPassword() {
        // Shown again because the checkSms callback dismissed the earlier loading.
        showDefaultLoading();
        LoginReq loginReq = new LoginReq(phone, pwd);
        new AccountModel().login(loginReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<LoginResp>() {
                    @Override
                    public void accept(LoginResp resp) throws Exception {
                    	// The tracking point records every outcome, success or failure, before the
                    	// branch.
                    	RegisterLoginPointApi.getInstance().pointLoginSubmit(resp.success,resp.errMsg,phone, false);
                        if (resp.success) {
                        	
                            // On success the loading stays up; navigateToMain shows it and
                            // dismisses it in its own callbacks.
                            onLoginSuccess(resp);
                        } else {
                            dismissDialog();
                            // Network, timeout and server errors get a plain toast; any other
                            // error code gets the retry / forgot-password alert.
                            if (TextUtils.equals(ResponseCode.NET_ERROR.errCode, resp.errCode)
                                    || TextUtils.equals(ResponseCode.TIMEOUT_ERROR.errCode, resp.errCode)
                                    || TextUtils.equals(ResponseCode.SERVER_ERROR.errCode, resp.errCode)) {
                                showMessage(resp.errMsg);
                            } else {
                                showLoginErrorAlert(resp.errMsg);
                            }
                            // Only ACCOUNT_FREEZE disables the login button; every other failure
                            // enables it again.
                            delegate.getView(R.id.btnLogin).setEnabled(ResponseCode.ACCOUNT_FREEZE.errCode.equals(resp.errCode)?false:true);
                        }
                    }
                });
    }

    
    /**
     * Confirm clears the code and resends with the current smsType; the negative button switches
     * to the forget-password send.
     */
    private void showLoginErrorAlert(String msg) {
        showAlertWithCancel(msg, getString(R.string.btn_retry), new WDAlert.OnConfirmListener() {
            @Override
            public void onConfirm() {
                WDClearEditText etSmsCode = (WDClearEditText) delegate.getView(R.id.etSmsCode);
                etSmsCode.setText("");
                // Covers the case where no send has happened yet on this screen, so the resend
                // falls back to "14".
                if (smsType == null) {
                    smsType = "14";
                }
                sendSmsCode();
            }
        }, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
            @Override
            public void onNegative() {
                onForgetPwd();
            }
        });
    }

    /**
     * 忘记密码
     */
    private void onForgetPwd() {
        // Once set to "5", later resends from the retry alert also use "5", since nothing here
        // sets it back.
        smsType = "5";
        sendSmsCode();
    }

    private void onLoginSuccess(LoginResp resp) {

        // Only resp itself is guarded; resp.data and its fields are read as if present.
        if (!Validator.isNull(resp)  ) {
        	AnalyticsTracker.login(this,resp.data.mobile);
            // The session is saved before the head URL event and the push alias, so anything
            // reacting to them can see the stored user.
            UserInfo.getInstance().saveUser(resp.data.userId, resp.data.token, resp.data.clientName, resp.data.mobile, identity);

            UserInfo.getInstance().setSystemId(resp.data.systemUserId);

            // The avatar URL is posted on the default EventBus only when it is non-empty.
            if (StringUtil.isNotEmpty(resp.data.headUrl)) {
                EventBus.getDefault().post(new TextHolder(resp.data.headUrl));
            }
            //绑定推送别名
            new PushAliasManager().setAlias(context, resp.data.encryptUserId);
            navigateToMain();
        }
    }

    /** 导航到首页 */
    private void navigateToMain() {
        showDefaultLoading();
        ProductRouteReq productRouteReq = new ProductRouteReq();
        // The success and error paths both start MainActivity and finish, so a failed route call
        // never keeps the user here; productTag is saved only when success is true and data is
        // non-null.
        new HomeModel().productRoute(productRouteReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<ProductRouteResp>) resp -> {
                    dismissDialog();
                    if (resp.success && resp.data != null) {
                        UserInfo.getInstance().setProductStatus(resp.data.productTag);
                    }
                    MainActivity.startHome(this);
                    finish();
                }, (Consumer<Throwable>) e -> {
                    dismissDialog();
                    MainActivity.startHome(this);
                    finish();
                });
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        //点击获取验证码埋点
        if(isFirstLogin){
            RegisterLoginPointApi.getInstance().pointGetVerificationCode(phone,
                    PointCodeDicEnum.SRFS_ACTIVE.getCodeValue(),
                    PointCodeDicEnum.SZYM_LOGIN.getCodeValue(),
                    PointCodeDicEnum.YZMLX_LOGIN.getCodeValue());
        }else {
            RegisterLoginPointApi.getInstance().pointGetVerificationCode(phone,
                    PointCodeDicEnum.SRFS_ACTIVE.getCodeValue(),
                    PointCodeDicEnum.SZYM_LOGIN.getCodeValue(),
                    PointCodeDicEnum.YZMLX_DEVICE.getCodeValue());
        }
        LoanRepository loanRepository = new LoanRepository();
        SendSmsReq smsReq = new SendSmsReq(smsType, phone);

        // No loading is shown for this send; success restarts the countdown, and a failure with
        // SMS_CODE_TO_NEEDPIC_LIM opens the picture-code dialog instead of a toast.
        loanRepository.sendSms(smsReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp resp) throws Exception {
                        if (resp.success) {
                            if(countDownTimer!=null){
                                countDownTimer.start();
                            }
                        } else {

                            if (TextUtils.equals(resp.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                                showPicCodeDialog();
                            } else {
                                showMessage(resp.errMsg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });

    }

    /** 展示图形验证码弹窗 */
    private void showPicCodeDialog() {
        // Each call builds a fresh dialog; an empty entry on confirm shows a toast and keeps the
        // dialog open.
        hideKeyboard();
        validateAlert = new WDValidateAlert();
        validateAlert.setListener(new WDValidateAlert.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (TextUtils.isEmpty(validateAlert.getInputText())) {
                    showMessage("请输入图形验证码");
                } else {
                    sendSmsCodeWithValidate(validateAlert.getInputText());
                }
            }
        });
        // Shown with its alert type as the fragment tag.
        validateAlert.show(getFragmentManager(), validateAlert.getAlertType());
    }

    /**
     * 图形验证后发送短信
     *
     * @param validateCode 图形验证码
     */
    private void sendSmsCodeWithValidate(String validateCode) {
        //点击获取验证码埋点
        if(isFirstLogin){
            RegisterLoginPointApi.getInstance().pointGetVerificationCode(phone,
                    PointCodeDicEnum.SRFS_ACTIVE.getCodeValue(),
                    PointCodeDicEnum.SZYM_LOGIN.getCodeValue(),
                    PointCodeDicEnum.YZMLX_LOGIN.getCodeValue());
        }else {
            RegisterLoginPointApi.getInstance().pointGetVerificationCode(phone,
                    PointCodeDicEnum.SRFS_ACTIVE.getCodeValue(),
                    PointCodeDicEnum.SZYM_LOGIN.getCodeValue(),
                    PointCodeDicEnum.YZMLX_DEVICE.getCodeValue());
        }
        showDefaultLoading();
        LoanRepository loanRepository = new LoanRepository();
        // Sent with the same smsType as the send that hit the limit, so the resend keeps its type.
        SendSmsValidateReq sendReq = new SendSmsValidateReq(smsType, phone, validateCode);
        loanRepository.sendSmsValidate(sendReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            // Dismisses through the field, that is, the most recently created
                            // dialog.
                            validateAlert.dismiss();
                            if(countDownTimer!=null){
                                countDownTimer.start();
                            }
                        } else {
                            // Hitting the limit again opens another new dialog rather than reusing
                            // the current one.
                            if (TextUtils.equals(resp.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                                showPicCodeDialog();
                            } else {
                                showMessage(resp.errMsg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On a thrown error only the loading is removed; the dialog stays open.
                        dismissDialog();
                    }
                });
    }

    private void showNoSmsCodeDialog() {
        // The options come from a string array resource and the dialog has no title.
        showListDialog(null, Arrays.asList(ResourceUtils.getStringArray(R.array
                .alert_no_sms_code)));
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field makes the null checks in late send callbacks skip restarting the
        // countdown.
        countDownTimer.cancel();
        countDownTimer = null;
    }
}
