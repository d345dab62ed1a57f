/*
 * Drives registration by mobile number. The phone number comes from the launching intent, and the
 * user can request an SMS code; when the server answers with the SMS_CODE_TO_NEEDPIC_LIM error
 * code, a picture-code dialog is used instead. The SMS code and password are then checked locally
 * and a register request is sent. On success the returned user is saved in UserInfo, a push alias
 * is set and the product route is requested, after which GestureSettingActivity opens and this
 * screen finishes. Each network call is bound to the DESTROY lifecycle event, and passwordShown
 * and agreementRead are set by user actions and reported with the submit point.
 */
package com.lorbelia.loan.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.support.v4.content.ContextCompat;

import com.lorbelia.analytics.AnalyticsTracker;
import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.info.LocationInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.pref.PreferenceStore;
import com.lorbelia.framework.pref.SharedPrefsCache;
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
import com.lorbelia.loan.home.model.HomeModel;
import com.lorbelia.loan.home.model.vo.ProductRouteReq;
import com.lorbelia.loan.home.model.vo.ProductRouteResp;
import com.lorbelia.loan.push.PushAliasManager;
import com.lorbelia.loan.user.account.analytics.RegisterLoginPointApi;
import com.lorbelia.loan.user.account.login.RegMobileView;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.RegisterReq;
import com.lorbelia.loan.user.account.model.vo.RegisterResp;
import com.lorbelia.loan.user.gesture.ui.GestureSettingActivity;
import com.lorbelia.mobile.keyboard.WDPeepPasswordView;
import com.lorbelia.view.widget.WDTextView;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

/**
 * 手机号注册
 */
public class RegByMobileActivity extends BaseActivity<RegMobileView> implements WDPeepPasswordView.PeepStatusListener {

    /**
     * Raw number from the "phone" extra: shown with spaces in tvPhone, but sent unformatted in
     * every SMS, register and analytics call here.
     */
    private String phone;
    /** 验证码发送倒计时 */
    private CountDownTextTimer smsTimer;
    /** 图片验证码提示框 */
    private WDValidateAlert picCodeAlert;
    /** 密码是否被可见 */
    private boolean passwordShown;
    /** 是否查看过注册协议 */
    private boolean agreementRead;
    private PreferenceStore loadingDialog;

    private long creationTime = System.currentTimeMillis();

    /**
     * onCreate reads the number back under the same "phone" key, so a launch that bypasses this
     * method leaves phone null.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, RegByMobileActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册");
        phone = getIntent().getStringExtra("phone");
        delegate.setText(R.id.tvPhone, StringUtil.formatWithSpaces(phone));

        loadingDialog = SharedPrefsCache.getPrefs(this);

        WDTextView mBtnSms = delegate.getView(R.id.btnGetCode);
        smsTimer = new CountDownTextTimer(mBtnSms);
        // The countdown starts as soon as the screen opens, before any sendSmsCode call made from
        // this class.
        smsTimer.start();
    }

    @Override
    protected void initData() {
        super.initData();
        // All four views share this activity as their listener, and onClick tells them apart by
        // id.
        delegate.setOnClickListeners(this, R.id.btnReg, R.id.btnGetCode, R.id.tvNoSmsCode, R.id.tvRegAgreement);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the timer is what the smsTimer null checks in both SMS success callbacks guard
        // against.
        smsTimer.cancel();
        smsTimer = null;
    }

    @Override
    protected Class<RegMobileView> getDelegateClass() {
        return RegMobileView.class;
    }

    //注册
    private void submitRegister() {
        // This readPassword(false) value feeds only the local Validator.isPassword check; the
        // request re-reads the password with readPassword(true).
        String password = delegate.readPassword(false);

        // The SMS code is checked before the password, so only the first failing rule's message is
        // shown and nothing is sent.
        if (!Validator.isPostalCode(delegate.getSmsCode())) {
            showMessage(getString(R.string.error_sms_code_verify));
        } else if (!Validator.isPassword(password)) {
            showMessage(getString(R.string.error_login_pwd_verify));
        } else {
            // 收集敏感信息
            collectDeviceInfoIfPermitted();

            // This point is recorded before the request goes out, so it is logged even when
            // registration then fails.
            RegisterLoginPointApi.getInstance().setPointInputVerificationCode(phone,
                    PointCodeDicEnum.SZYM_REGISTER.getCodeValue(), PointCodeDicEnum.YZMLX_REGISTER.getCodeValue());

            // On success the loading dialog stays up into onRegisterSuccess, where
            // requestProductRoute shows it again and its callbacks dismiss it; the failure and
            // error paths dismiss it here.
            showDefaultLoading();
            password = delegate.readPassword(true);
            // The error consumer only dismisses loading: a thrown error shows no message and
            // records no submit point.
            new AccountModel().register(new RegisterReq(delegate.getSmsCode(), phone, password, "3")).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<RegisterResp>() {
                @Override
                public void accept(RegisterResp response) throws Exception {
                    if (response.success) {
                        onRegisterSuccess(response);
                    } else {
                        dismissDialog();
                        showMessage(response.errMsg);
                    }

                    // Runs after either branch for a response that arrived, recording the outcome
                    // and errMsg together with whether the password was viewed as plain text and
                    // the agreement was opened.
                    RegisterLoginPointApi.getInstance().pointRegSubmit(phone, passwordShown, agreementRead, response.success, response.errMsg);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    dismissDialog();
                }
            });
        }
    }

    /**
     * Reads response.data with no null check, so a success response must carry data.
     */
    private void onRegisterSuccess(RegisterResp response) {
        AnalyticsTracker.login(this, response.data.mobile);
        UserInfo.getInstance().saveUser(response.data.userId, response.data.token, "", response.data.mobile, "0");
        UserInfo.getInstance().setSystemId(response.data.systemUserId);
        new PushAliasManager().setAlias(context, response.data.encryptUserId);

        requestProductRoute();
    }

    /**
     * 注册成功后，响应用户产品状态
     */
    private void requestProductRoute() {
        // The dialog raised here is dismissed in both callbacks, before navigation.
        showDefaultLoading();
        // The gesture screen opens whatever the result, including a failed request;
        // productTag is stored only when the call succeeds and data is present.
        new HomeModel().productRoute(new ProductRouteReq()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((Consumer<ProductRouteResp>) response -> {
            dismissDialog();
            if (response.success && response.data != null) {
                UserInfo.getInstance().setProductStatus(response.data.productTag);
            }
            GestureSettingActivity.start(this);
            finish();
        }, (Consumer<Throwable>) e -> {
            dismissDialog();
            GestureSettingActivity.start(this);
            finish();
        });
    }

    /**
     * 获取验证码
     */
    private void sendSmsCode() {
        // Three outcomes: success restarts the countdown; an errCode equal to
        // SMS_CODE_TO_NEEDPIC_LIM opens the picture-code dialog; any other failure shows errMsg.
        // Unlike sendSmsWithPicCode, no loading dialog is shown, and a thrown error is ignored
        // silently.
        new LoanRepository().sendSms(new SendSmsReq("0", phone, true)).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<SendSmsResp>() {
            @Override
            public void accept(SendSmsResp response) throws Exception {
                if (response.success) {
                    if (smsTimer != null) {
                        smsTimer.start();
                    }
                } else if (TextUtils.equals(response.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                    showPicCodeAlert();
                } else {
                    showMessage(response.errMsg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
            }
        });
    }

    private void sendSmsWithPicCode(String picCode) {
        // The get-code point is logged before the request, whatever its result.
        RegisterLoginPointApi.getInstance().pointGetVerificationCode(phone, PointCodeDicEnum.SRFS_ACTIVE.getCodeValue(),
                PointCodeDicEnum.DLLX_REGISTER.getCodeValue(), PointCodeDicEnum.YZMLX_REGISTER.getCodeValue());

        showDefaultLoading();
        // The picture code travels with the phone so the server can check it before sending the
        // SMS.
        new LoanRepository().sendSmsValidate(new SendSmsValidateReq("0", phone, picCode)).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<SendSmsResp>() {
            @Override
            public void accept(SendSmsResp response) throws Exception {
                dismissDialog();
                if (response.success) {
                    // The alert is closed only on success; on a repeated NEEDPIC code,
                    // showPicCodeAlert finds it still visible and leaves it open for another try.
                    picCodeAlert.dismiss();
                    if (smsTimer != null) {
                        smsTimer.start();
                    }
                } else if (TextUtils.equals(response.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                    showPicCodeAlert();
                } else {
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
     * 显示图片验证码
     */
    private void showPicCodeAlert() {
        hideKeyboard();

        // Created lazily once and reused; the listener reads getInputText at confirm time, so each
        // confirm sends the current input.
        if (picCodeAlert == null) {
            picCodeAlert = new WDValidateAlert();
            picCodeAlert.setListener(new WDValidateAlert.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Empty input shows a message and sends no request.
                    if (TextUtils.isEmpty(picCodeAlert.getInputText())) {
                        showMessage(getString(R.string.pic_code_empty_error));
                    } else {
                        sendSmsWithPicCode(picCodeAlert.getInputText());
                    }
                }
            });
        }

        // The visibility guard keeps the same fragment from being shown twice when the server asks
        // for a picture code while the dialog is already open.
        if (!picCodeAlert.isVisible()) {
            picCodeAlert.show(getFragmentManager(), picCodeAlert.getAlertType());
        }
    }

    private void showNoSmsCodeDialog() {
        // The list dialog has no title, and its items come straight from the alert_no_sms_code
        // string array.
        showListDialog(null, Arrays.asList(ResourceUtils.getStringArray(R.array.alert_no_sms_code)));
    }

    private void collectDeviceInfoIfPermitted() {
        // Locating starts only when fine location is already granted; this method never asks for
        // the permission.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            //定位
            LocationInfo.getInstance().startLocating();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnGetCode:
                sendSmsCode();
                break;
            case R.id.tvNoSmsCode:
                showNoSmsCodeDialog();
                break;
            case R.id.tvRegAgreement:
                // The view time is recorded and agreementRead is set before the agreement opens,
                // so the flag holds even if the user backs out at once.
                PointPref.getInstance().recordNow("viewRegisterAgreement");
                agreementRead = true;
                RegisterProtocolActivity.start(this, "https://app.lendingco.example/app/compact/showModel.htm?type=4", getString
                        (R.string.title_register_agreement));
                break;
            case R.id.btnReg:
                //注册
                submitRegister();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatusChanged(boolean isPlainText) {
        // passwordShown is only ever set to true, so once the password has been shown as plain
        // text it stays true for the submit point.
        if (isPlainText) {
            passwordShown = true;
            RegisterLoginPointApi.getInstance().pointViewPlainText(PointCodeDicEnum.SZYM_REGISTER.getCodeValue());
        }
    }

}
