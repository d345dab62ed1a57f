/*
 * Handles password login for a known phone number and branches on two intent flags. When
 * deviceIsLogin or isH5FirstLogin is set, the password goes straight to login. On success the code
 * stores user data, the push alias and a reset gesture error count, fetches the product route, and
 * opens either gesture setup or home. Otherwise only checkPwd runs, and the prompt it shows can
 * send an SMS code with scene "14" that leads to LoginSendSmsActivity. A forgot-password path
 * sends scene "5" and routes by identity. Both sends may demand a picture code, answered through
 * one shared WDValidateAlert whose resend reuses smsScene.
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
import com.lorbelia.app.LoanApp;
import com.lorbelia.app.info.LocationInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.TextHolder;
import com.lorbelia.loan.common.model.LoanRepository;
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
import com.lorbelia.loan.user.account.login.PwdLoginView;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.CheckPwdReq;
import com.lorbelia.loan.user.account.model.vo.CheckPwdResp;
import com.lorbelia.loan.user.account.model.vo.LoginReq;
import com.lorbelia.loan.user.account.model.vo.LoginResp;
import com.lorbelia.loan.user.gesture.ui.GestureSettingActivity;
import com.lorbelia.mobile.keyboard.WDPasswordView;
import com.lorbelia.mobile.keyboard.WDPeepPasswordView;
import com.lorbelia.view.widget.WDAlert;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

/**
 * Registers itself as the peep-status listener in initData, so onStatusChanged can record whether
 * the password was shown in plain text.
 */
public class LoginPwdActivity extends BaseActivity<PwdLoginView> implements WDPeepPasswordView.PeepStatusListener {

    private String phone;
    private WDValidateAlert validateAlert;
    /**
     * Set once the password is shown in plain text and never reset. The login-submit point sends
     * it along.
     */
    private boolean plainTextViewed;
    /**
     * Copied from the intent. Together with isH5FirstLogin it chooses direct login over the
     * checkPwd-then-SMS path.
     */
    private boolean deviceIsLogin;
    /**
     * Also chooses gesture setup over home after login, and is forwarded to LoginSendSmsActivity.
     */
    private boolean isH5FirstLogin;
    private String identity;
    /**
     * Request form of the password, saved by login so a later scene-"14" send can pass it to
     * LoginSendSmsActivity.
     */
    private String password;
    /**
     * Scene of the last sendSmsCode call. The picture-code resend reuses it, so it must already be
     * set when the picture-code alert can appear.
     */
    private String smsScene;


    public static void start(Context context, String phone,String identity, boolean deviceIsLogin,boolean isH5FirstLogin) {
        Intent intent = new Intent(context, LoginPwdActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("identity",identity);
        intent.putExtra("deviceIsLogin", deviceIsLogin);
        // The extra key is "isH5AndFirstLogin", not the parameter name; onCreate reads this same
        // key.
        intent.putExtra("isH5AndFirstLogin", isH5FirstLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("phone");
        delegate.setText(R.id.tvLoginName, StringUtil.formatWithSpaces(phone));
        identity = getIntent().getStringExtra("identity");

        deviceIsLogin = getIntent().getBooleanExtra("deviceIsLogin", false);
        // Both flags default to false, so a launch without them takes the checkPwd path.
        isH5FirstLogin = getIntent().getBooleanExtra("isH5AndFirstLogin", false);
    }

    @Override
    protected void initData() {
        // Only login and forgot-password clicks reach onClick. The password view also gets this
        // activity as its peep listener, and its keyboard opens at once.
        delegate.setOnClickListeners(this, R.id.btnLogin, R.id.tvForgetPwd);
        delegate.setPwdStatusListener(this);
        ((WDPasswordView) delegate.getView(R.id.etInputPwd)).showKeyboard();
    }


    /**
     * 登录
     */
    private void login() {
        String pwd = delegate.readPassword(false);
        // Validation uses the value read with false; the request uses readPassword(true) below.
        if (!Validator.isPassword(pwd)) {
            //密码校验
            showMessage(getString(R.string.error_login_pwd_verify));
            return;
        }

        //开始定位服务
        collectLocationInfo();
        // This loading dialog is dismissed in every result handler except direct-login success,
        // where goToMain shows and dismisses its own.
        showDefaultLoading();

        pwd = delegate.readPassword(true);
        // Kept for the scene-"14" send, which forwards it to the next screen.
        this.password = pwd;
        
        final AccountModel accountModel = new AccountModel();

        if (deviceIsLogin || isH5FirstLogin) {
            //密码登录
            LoginReq request = new LoginReq(phone, pwd);
            accountModel.login(request).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<LoginResp>() {
                @Override
                public void accept(LoginResp loginResp) throws Exception {
                    handleResult(loginResp);
                }

                public void handleResult(LoginResp response) throws Exception {
                    //登录提交统计，附带是否查看过明文密码
                    RegisterLoginPointApi.getInstance().pointLoginSubmit(response.success, response.errMsg,phone,plainTextViewed);
                    if(response.success){
                        handleLoginResult(response);
                    }else{
                        dismissDialog();
                        // Network, timeout and server errors only show a short message. Any other
                        // failure hides the keyboard and opens the alert with retry and
                        // forgot-password buttons.
                        if (TextUtils.equals(ResponseCode.NET_ERROR.errCode, response.errCode) ||
                                TextUtils.equals(ResponseCode.TIMEOUT_ERROR.errCode, response.errCode) ||
                                TextUtils.equals(ResponseCode.SERVER_ERROR.errCode, response.errCode)) {
                            showMessage(response.errMsg);
                        } else {
                            ((WDPasswordView) delegate.getView(R.id.etInputPwd)).hideKeyboard();
                            showLoginFailAlert(response.errMsg);
                        }

                        // A frozen account disables the login button. Any other failure turns it
                        // back on, so a later failure that is not a freeze unlocks it again.
                        if (ResponseCode.ACCOUNT_FREEZE.errCode.equals(response.errCode)) {
                            delegate.getView(R.id.btnLogin).setEnabled(false);
                        } else {
                            delegate.getView(R.id.btnLogin).setEnabled(true);
                        }
                    }
                }
            });
        } else {
            CheckPwdReq request = new CheckPwdReq(phone, pwd);
            accountModel.checkPwd(request).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CheckPwdResp>() {
                @Override
                public void accept(CheckPwdResp checkPwdResp) throws Exception {
                    handleResult(checkPwdResp);
                }

                public void handleResult(CheckPwdResp response) throws Exception {
                    // Dismissed first in this branch because success shows a prompt instead of
                    // moving on.
                    dismissDialog();
                    if (response.success) {
                        //密码校验成功
                        showAlertWithCancel(getString(R.string.login_sms_verification),getString(R.string.btn_cancel),null,getString(R.string.btn_sure),new WDAlert.OnNegativeListener() {
                            @Override
                            public void onNegative() {
                                sendSmsCode("14");
                            }
                        });
                    } else {
                        if (TextUtils.equals(ResponseCode.NET_ERROR.errCode, response.errCode) ||
                                TextUtils.equals(ResponseCode.TIMEOUT_ERROR.errCode, response.errCode) ||
                                TextUtils.equals(ResponseCode.SERVER_ERROR.errCode, response.errCode)) {
                            showMessage(response.errMsg);
                        } else {
                            ((WDPasswordView) delegate.getView(R.id.etInputPwd)).hideKeyboard();
                            showLoginFailAlert(response.errMsg);
                        }
                        // Same freeze rule as the direct-login branch: freeze disables the button,
                        // any other failure enables it.
                        if (ResponseCode.ACCOUNT_FREEZE.errCode.equals(response.errCode)) {
                            delegate.getView(R.id.btnLogin).setEnabled(false);
                        } else {
                            delegate.getView(R.id.btnLogin).setEnabled(true);
                        }
                    }
                }
            });
        }
    }
    
    /**
     * 登录失败弹窗
     */
    private void showLoginFailAlert(String message){
        // Retry clears the secure text so the password is typed again. The forgot-password button
        // runs forgetPassword.
        showAlertWithCancel(message, getString(R.string.btn_retry), new WDAlert.OnConfirmListener() {
            @Override
            public void onConfirm() {
                ((WDPasswordView) delegate.getView(R.id.etInputPwd)).setSecureText(null);
            }
        }, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
            @Override
            public void onNegative() {
                forgetPassword();
            }
        });
    }

    private void handleLoginResult(LoginResp response) {
        // The steps below run only when Validator.isNull does not flag the response, and they all
        // finish before goToMain.
        if (!Validator.isNull(response)) {
            //登陆成功
            AnalyticsTracker.login(this, response.data.mobile);
            // The identity saved here comes from the intent, not from the response.
            UserInfo.getInstance().saveUser(response.data.userId, response.data.token,
                    response.data.clientName, response.data.mobile,identity);

            UserInfo.getInstance().setSystemId(response.data.systemUserId);
            if (StringUtil.isNotEmpty(response.data.headUrl)) {
                // The avatar URL is posted on the default EventBus only when it is not empty.
                EventBus.getDefault().post(new TextHolder(response.data.headUrl));
            }

            //登陆成功，设置手势密码错误次数为0
            LoanPref.getInstance().setGestureError(0).commit();

            //渠道推送，设置别名
            new PushAliasManager().setAlias(LoanApp.getInstance(),response.data.encryptUserId);

            // Runs after all local state is written, so the next screen sees the saved user.
            goToMain();
        }
    }

    /**
     * 查询产品轨迹
     */
    private void goToMain() {
        showDefaultLoading();
        HomeModel model = new HomeModel();
        ProductRouteReq productRouteReq = new ProductRouteReq();
        model.productRoute(productRouteReq).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<ProductRouteResp>() {
            @Override
            public void accept(ProductRouteResp response) {
                dismissDialog();
                // productTag is stored only when the response succeeds and carries data.
                if (response.success && response.data != null) {
                    UserInfo.getInstance().setProductStatus(response.data.productTag);
                }
                // isH5FirstLogin leads to gesture setup instead of home. The error consumer makes
                // the same choice, so a failed route call still navigates. This activity is not
                // finished in either consumer.
                if (isH5FirstLogin) {
                    GestureSettingActivity.start(LoginPwdActivity.this);//跳转到手势设置页
                } else {
                    MainActivity.startHome(LoginPwdActivity.this);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                dismissDialog();
                if (isH5FirstLogin) {
                    GestureSettingActivity.start(LoginPwdActivity.this);
                } else {
                    MainActivity.startHome(LoginPwdActivity.this);
                }
            }
        });
    }

    /**
     * 忘记密码
     */
    private void forgetPassword() {
        ((WDPeepPasswordView) delegate.getView(R.id.etInputPwd)).hideKeyboard();
        // Scene "5". Unlike scene "14", a successful send on this path leaves this screen open
        // under the next one.
        sendSmsCode("5");
    }

    /**
     * 开始定位服务
     */
    private void collectLocationInfo() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationInfo.getInstance().startLocating();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnLogin:
                ((WDPasswordView) delegate.getView(R.id.etInputPwd)).hideKeyboard();
                login();
                break;
            case R.id.tvForgetPwd:
                forgetPassword();
                break;

        }


    }

    @Override
    protected Class<PwdLoginView> getDelegateClass() {
        return PwdLoginView.class;
    }

    /**
     * 发送验证码
     *
     * @param scene 验证码使用场景
     */
    private void sendSmsCode(final String scene) {
        // Set before the request, so a picture-code demand in the response resends with this same
        // scene.
        smsScene = scene;
        // A start time is recorded under a fixed key on every send, whichever scene it uses.
        PointPref.getInstance().recordNow("retrieveLoginPasswdStartTime");
        new LoanRepository().sendSms(new SendSmsReq(scene, this.phone)).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<SendSmsResp>() {
            @Override
            public void accept(SendSmsResp sendSmsResp) throws Exception {
                handleResult(sendSmsResp);
            }

            public void handleResult(SendSmsResp response) throws Exception {
                dismissDialog();
                if (response.success) {
                    //发送成功
                    if (TextUtils.equals(scene, "14")) {
                        LoginSendSmsActivity.start(LoginPwdActivity.this, phone,password, identity,isH5FirstLogin);
                        finish();
                    } else if ("0".equals(identity)) {
                        ForgetPwdSetUnAuthActivity.start(LoginPwdActivity.this, phone);
                    } else {
                        ForgetPwdVerifySmsActivity.start(LoginPwdActivity.this, phone);
                    }
                } else if (TextUtils.equals(response.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                    //显示图形验证码
                    showPicCodeAlert();
                }else{
                    showMessage(response.errMsg);
                }
            }
        }, new Consumer<Throwable>() {
            // Errors are dropped and no message is shown.
            @Override
            public void accept(Throwable e) throws Exception {
            }
        });
    }

    /**
     * 图形验证发验证码
     */
    private void verifySmsCode(String userInput) {
        showDefaultLoading();

        LoanRepository repository = new LoanRepository();
        // Reuses smsScene, so the resend belongs to the same scene as the send that asked for the
        // picture code.
        SendSmsValidateReq request = new SendSmsValidateReq(smsScene, phone, userInput);
        repository.sendSmsValidate(request).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<SendSmsResp>() {
            @Override
            public void accept(SendSmsResp response) throws Exception {
                handleResult(response);
            }

            public void handleResult(SendSmsResp response) throws Exception {
                dismissDialog();

                if (response.success) {
                    // validateAlert is non-null here because this method is only reached from the
                    // alert's confirm listener.
                    validateAlert.dismiss();
                    // Same routing as in sendSmsCode. Unlike there, any failure, including another
                    // picture-code demand, only shows errMsg.
                    if (TextUtils.equals(smsScene, "14")) {
                        LoginSendSmsActivity.start(LoginPwdActivity.this, phone,password, identity,isH5FirstLogin);
                        finish();
                    } else if ("0".equals(identity)) {
                        ForgetPwdSetUnAuthActivity.start(LoginPwdActivity.this, phone);
                    } else {
                        ForgetPwdVerifySmsActivity.start(LoginPwdActivity.this, phone);
                    }
                }else{
                    showMessage(response.errMsg);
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
     * 图形验证
     */
    private void showPicCodeAlert() {
        hideKeyboard();
        // Created once and reused. The listener reads the input at confirm time and rejects empty
        // input without a request.
        if (validateAlert == null) {
            validateAlert = new WDValidateAlert();
            validateAlert.setListener(new WDValidateAlert.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if (TextUtils.isEmpty(validateAlert.getInputText())) {
                        showMessage(getString(R.string.pic_code_empty_error));
                    } else {
                        verifySmsCode(validateAlert.getInputText());
                    }
                }
            });
        }
        // Keeps the fragment from being shown twice when a demand arrives while it is already on
        // screen.
        if (!validateAlert.isVisible()) {
            validateAlert.show(getFragmentManager(), validateAlert.getAlertType());
        }
    }

    @Override
    public void onStatusChanged(boolean isPlainText) {
        // Only a switch to plain text counts; switching back leaves plainTextViewed set and sends
        // no point.
        if (isPlainText) {
            plainTextViewed = true;
            //查看明文密码统计
            RegisterLoginPointApi.getInstance().pointViewPlainText(PointCodeDicEnum.SZYM_LOGIN.getCodeValue());
        }
    }
}
