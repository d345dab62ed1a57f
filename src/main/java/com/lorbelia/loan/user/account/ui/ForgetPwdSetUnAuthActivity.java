/*
 * Password reset for a user without real-name verification, who proves the phone with an SMS code
 * instead of identity data. The code countdown starts when the screen is created, and the code
 * button sends a new scene "5" code. When the server demands it, sending goes through a
 * picture-code dialog whose confirmation checks the picture code and restarts the countdown.
 * Submitting sends the phone, SMS code and new password; on success the screen saves the session,
 * registers the push alias and looks up the product route. The "setting" extra changes the title,
 * the stored real-name flag, the tracking, and whether the user ends on gesture setup or on the
 * home screen.
 */
package com.lorbelia.loan.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.analytics.AnalyticsTracker;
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
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.common.model.vo.SendSmsResp;
import com.lorbelia.loan.common.model.vo.SendSmsValidateReq;
import com.lorbelia.loan.common.widget.WDValidateAlert;
import com.lorbelia.loan.home.model.HomeModel;
import com.lorbelia.loan.home.model.vo.ProductRouteReq;
import com.lorbelia.loan.home.model.vo.ProductRouteResp;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.push.PushAliasManager;
import com.lorbelia.loan.user.account.login.UnAuthForgetPwdSetView;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.RetrieveLoginPwdUnAuthReq;
import com.lorbelia.loan.user.account.model.vo.RetrieveLoginPwdUnAuthResp;
import com.lorbelia.loan.user.gesture.ui.GestureSettingActivity;
import com.lorbelia.loan.user.setting.security.analytics.ModifySecurityInfoPointApi;
import com.lorbelia.mobile.keyboard.WDPeepPasswordView;
import com.lorbelia.view.widget.WDTextView;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * 未实名用户
 * 设置新密码-页面
 */
public class ForgetPwdSetUnAuthActivity extends BaseActivity<UnAuthForgetPwdSetView> implements WDPeepPasswordView.PeepStatusListener{

    /**
     * Both are filled in onExtrasReady; onCreate reads settingMode after super.onCreate, so it
     * relies on the extras being delivered during that call.
     */
    private String phone;
    private boolean settingMode;

    /**
     * Cancelled and set to null in onDestroy, which is why the SMS callbacks check it for null
     * before restarting it.
     */
    private CountDownTextTimer codeTimer;
    /**
     * Created on first need and reused for every later picture-code request.
     */
    private WDValidateAlert validateAlert;

    /**
     * Set to true once the peek view reports the password as visible and never reset; it is sent
     * as the second tracking argument on a reset.
     */
    private boolean pwdValid;

    /**
     * Without the "setting" extra, Bundle.getBoolean returns false, so the screen runs as plain
     * password recovery.
     */
    public static void start(Context from, String phone) {
        Intent starter = new Intent(from, ForgetPwdSetUnAuthActivity.class);
        starter.putExtra("phone", phone);
        from.startActivity(starter);
    }

    /**
     * needSetting true turns the screen into a login step: the login title, the stored real-name
     * flag kept, and gesture setup opened afterwards.
     */
    public static void start(Context from, String phone, boolean needSetting) {
        Intent starter = new Intent(from, ForgetPwdSetUnAuthActivity.class);
        starter.putExtra("phone", phone);
        starter.putExtra("setting", needSetting);
        from.startActivity(starter);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        // With null extras, phone stays null and settingMode stays false.
        if (extras != null) {
            phone = extras.getString("phone");
            settingMode = extras.getBoolean("setting");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (settingMode) {
            setTitle(R.string.login);
        } else {
            setTitle(R.string.back_pwd);
        }
        delegate.setText(R.id.tvPhone, StringUtil.formatWithSpaces(phone));
        final WDTextView btnGetCode = (WDTextView) delegate.getView(R.id.btnGetCode);
        // The countdown starts at creation and no send request is made here; sendSmsCode runs only
        // when the code button is clicked.
        codeTimer = new CountDownTextTimer(btnGetCode);
        codeTimer.start();
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btnConfirm, R.id.tvNoSmsCode, R.id.btnGetCode);
        delegate.setPwdStatusListener(this);
    }

    @Override
    protected Class<UnAuthForgetPwdSetView> getDelegateClass() {
        return UnAuthForgetPwdSetView.class;
    }

    private void sendSmsCode() {
        // Success restarts the countdown, and the SMS_CODE_TO_NEEDPIC_LIM error code opens the
        // picture-code dialog instead; any other failure shows the server message. Network errors
        // are swallowed, and no loading dialog is shown for this request.
        new LoanRepository().sendSms(new SendSmsReq("5", phone))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<SendSmsResp>) resp -> {
                    if (resp.success) {
                        if (codeTimer != null) codeTimer.start();
                    } else if (TextUtils.equals(resp.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                        showPicCodeDialog();
                    } else {
                        showMessage(resp.errMsg);
                    }
                }, (Consumer<Throwable>) e -> {});
    }

    private void submitResetPassword() {
        final String smsCode = delegate.getEditText(R.id.etSmsCode);
        final String plainPwd = delegate.readPassword(false);

        // The checks run in order: a blank SMS code (for example "  ", which is empty after trim),
        // then the code format, then the password rule. The first check that fails shows its
        // message and nothing is sent.
        if (TextUtils.isEmpty(smsCode.trim())) {
            showMessage(getString(R.string.error_sms_code_empty));
        } else if (!Validator.isPostalCode(smsCode)) {
            showMessage(getString(R.string.error_sms_code_verify));
        } else if (!Validator.isPassword(plainPwd)) {
            // 密码规则不符合
            showMessage(getString(R.string.error_login_pwd_verify));
        } else {
            showDefaultLoading();
            // The value read with true is the one sent; the value read with false was only checked
            // against the rule.
            final String pwd = delegate.readPassword(true);
            new AccountModel().retrieveLoginPwdUnAuth(new RetrieveLoginPwdUnAuthReq(phone, smsCode, pwd))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe((Consumer<RetrieveLoginPwdUnAuthResp>) resp -> {
                        // In setting mode the screen acts as a login, so the reset tracking point
                        // is skipped.
                        if (!settingMode) {
                            ModifySecurityInfoPointApi.getInstance().pointRetrieveLoginPasswd(resp.success, pwdValid);
                        }
                        if (resp.success) {
                            onAuthVerified(resp);
                        } else {
                            // Loading is dismissed here only on failure; on success
                            // loadProductAndEnter's result closes it.
                            dismissDialog();
                            showMessage(resp.errMsg);
                        }
                    });
        }
    }

    private void onAuthVerified(final RetrieveLoginPwdUnAuthResp resp) {
        // For a non-null response it records the login, posts the avatar URL sticky when it is not
        // empty, binds the push alias to the encrypted user id, saves the session and then loads
        // the product route.
        if (!Validator.isNull(resp)) {
            // 埋点
            AnalyticsTracker.login(this, resp.data.mobile);

            if (StringUtil.isNotEmpty(resp.data.headUrl)) {
                EventBus.getDefault().postSticky(new TextHolder(resp.data.headUrl));
            }
            // 绑定后台
            new PushAliasManager().setAlias(context, resp.data.encryptUserId);

            // Setting mode saves again with the real-name flag already held by UserInfo, so an
            // earlier value survives; recovery mode overwrites it with "0". Both modes store the
            // system user id.
            if (settingMode) {
                // 保存用户信息
                UserInfo.getInstance().saveUser(resp.data.userId, resp.data.token, resp.data.clientName, resp.data.mobile,
                        UserInfo.getInstance().getRealnameFlag());
                UserInfo.getInstance().setSystemId(resp.data.systemUserId);
            } else {
                // 保存用户信息，未实名
                UserInfo.getInstance().saveUser(resp.data.userId, resp.data.token, resp.data.clientName, resp.data.mobile, "0");
                UserInfo.getInstance().setSystemId(resp.data.systemUserId);
            }
            // 根据登录结果进入
            loadProductAndEnter();
        }
    }

    /**
     * Success and error end the same way: gesture setup in setting mode, otherwise the home
     * screen, and then finish. The product tag is stored only for a successful response that
     * carries data.
     */
    private void loadProductAndEnter() {
        showDefaultLoading();
        new HomeModel().productRoute(new ProductRouteReq())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe((Consumer<ProductRouteResp>) resp -> {
                dismissDialog();
                if (resp.success && resp.data != null) {
                    UserInfo.getInstance().setProductStatus(resp.data.productTag);
                }
                if (settingMode) {
                    GestureSettingActivity.start(this);
                } else {
                    MainActivity.startHome(this);
                }
                finish();
            }, (Consumer<Throwable>) e -> {
                dismissDialog();
                if (settingMode) {
                    GestureSettingActivity.start(this);
                } else {
                    MainActivity.startHome(this);
                }
                finish();
            });
    }

    private void showNoSmsCodeDialog() {
        // 显示说明窗口
        showListDialog(null, Arrays.asList(ResourceUtils.getStringArray(R.array.alert_no_sms_code)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnConfirm:
                // 重置密码
                submitResetPassword();
                break;
            case R.id.btnGetCode:
                // 发送短信验证码
                sendSmsCode();
                break;
            case R.id.tvNoSmsCode:
                // 没有收到验证码
                showNoSmsCodeDialog();
                break;
        }
    }

    /**
     * 验证图形验证码
     */
    private void verifySmsCode(String picCode) {
        // Sends the picture code with the phone under scene "5". Success closes the picture dialog
        // and restarts the countdown; the picture-required code goes back through
        // showPicCodeDialog, and other failures show the message. On an error, loading is only
        // dismissed.
        showDefaultLoading();
        new LoanRepository()
            .sendSmsValidate(new SendSmsValidateReq("5", phone, picCode))
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe((Consumer<SendSmsResp>) resp -> {
                dismissDialog();
                if (resp.success) {
                    // 图形验证码验证，并获得短信验证码，开启短信验证码倒计时
                    validateAlert.dismiss();
                    if (codeTimer != null) codeTimer.start();
                } else if (TextUtils.equals(resp.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                    showPicCodeDialog();
                } else {
                    showMessage(resp.errMsg);
                }
            }, (Consumer<Throwable>) e -> dismissDialog());
    }

    /**
     * 图形验证码 Dialog
     */
    private void showPicCodeDialog() {
        hideKeyboard();
        // The dialog and its listener are built once; the listener reads the validateAlert field,
        // so it depends on that field still holding this instance.
        if (validateAlert == null) {
            validateAlert = new WDValidateAlert();
            validateAlert.setListener(new WDValidateAlert.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // An empty picture code shows an error and leaves the dialog open without
                    // sending a request.
                    if (TextUtils.isEmpty(validateAlert.getInputText())) {
                        showMessage(getString(R.string.pic_code_empty_error));
                    } else {
                        // 校验输入的图形验证码
                        verifySmsCode(validateAlert.getInputText());
                    }
                }
            });
        }
        // The visibility check stops a second show when the server asks for a picture code while
        // the dialog is already up, for example after a wrong picture code in verifySmsCode.
        if (!validateAlert.isVisible()) {
            validateAlert.show(getFragmentManager(), validateAlert.getAlertType());
        }
    }

    @Override
    public void onStatusChanged(boolean peepStatus) {
        // Only a true status is stored, so hiding the password later does not clear the flag.
        if (peepStatus) {
            pwdValid = peepStatus;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown before the activity goes away, and clearing the field
        // turns any later null-checked start into a no-op.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        super.onDestroy();
    }
}
