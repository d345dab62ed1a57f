/*
 * Takes a phone number for login or registration, checks its format, then asks
 * AccountModel.checkAccount which path the account should follow. A registered account whose
 * login-password flag is not enabled, and an account with registerFlag "0", both get an SMS sent
 * from this screen with type "5" or "0". Success opens ForgetPwdSetUnAuthActivity or
 * RegByMobileActivity respectively. Other answers are routed by marketingCues and hasLoginPassword
 * to LoginPwdActivity or LoginFromThirdActivity. The phone and smsType fields carry state from the
 * account check into the picture-code resend, which opens when the send hits its limit.
 */
package com.lorbelia.loan.user.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.BatchUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.common.model.vo.SendSmsResp;
import com.lorbelia.loan.common.model.vo.SendSmsValidateReq;
import com.lorbelia.loan.common.util.FlagUtil;
import com.lorbelia.loan.common.widget.WDValidateAlert;
import com.lorbelia.loan.user.account.analytics.RegisterLoginPointApi;
import com.lorbelia.loan.user.account.login.MobileInputLoginView;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.CheckAccountReq;
import com.lorbelia.loan.user.account.model.vo.CheckAccountResp;
import com.lorbelia.log.AppLog;

import io.reactivex.functions.Consumer;

/**
 * @desc 登录输入手机号
 */
public class MobileInputActivity extends BaseActivity<MobileInputLoginView> {

    /**
     * Read again from the input on each Next click and used in every request that follows.
     */
    private String phone;
    /**
     * Written by sendSmsCode so that sendSmsWithPicCode resends with the same type and picks the
     * same next screen.
     */
    private String smsType;

    /**
     * Created on first use and then reused, together with its listener.
     */
    private WDValidateAlert picValidateAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册/登录");
        // The intent phone fills the input only if it passes isMobile; null or invalid values
        // leave it empty.
        String pre_phone = getIntent().getStringExtra("phone");
        if(Validator.isMobile(pre_phone)){
            delegate.setText(R.id.etInputPhone, pre_phone);
        }
        // 点击登录注册埋点日志
        PointPref.getInstance().setString(
				"registerlogin_rl_init_id",
				BatchUtils.generateId());
		PointPref.getInstance().recordNow(
				"startLoginRegister");
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btnNext);
    }


    @Override
    protected Class<MobileInputLoginView> getDelegateClass() {
        return MobileInputLoginView.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnNext:
                // The keyboard is hidden before the check so a toast or loading view is not hidden
                // under it.
                phone = delegate.getEditText(R.id.etInputPhone);
                hideKeyboard();
                checkAccount();
                break;
            default:
                break;
        }
    }

    /**
     * 检测账户
     */
    private void checkAccount() {
        boolean valid_phone = Validator.isMobile(phone);
        // An invalid number only shows a toast and makes no request.
        if (!valid_phone) {  //手机号校验不通过
            showMessage(getString(R.string.toast_mobile_format_error));
        } else {   //手机合法，校验账户
            // Dismissed in every branch, either directly or in the sendSmsCode callbacks for the
            // two SMS branches.
            showDefaultLoading();
            AccountModel accountModel = new AccountModel();
            CheckAccountReq checkAccountReq = new CheckAccountReq(phone);
            accountModel.checkAccount(checkAccountReq)   //检测账户
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<CheckAccountResp>() {
                        @Override
                        public void accept(CheckAccountResp resp) throws Exception {
                            // Both success and non-null data are needed; anything else logs and
                            // shows errMsg.
                            if (resp.success && !Validator.isNull(resp.data)) {
                                // Saved before the branches, so every route sees the realname flag
                                // and account type.
                                UserInfo.getInstance().saveRealnameAndAccountType(resp.data.realnameFlag,resp.data.accountType);
                                    // Tested first, so it takes priority over the registerFlag "0"
                                    // test and the marketingCues routes.
                                    if (FlagUtil.isEnabled(resp.data.registerFlag) && !FlagUtil.isEnabled(resp.data.hasLoginPassword)) {
                                        //已注册但无登录密码，发送短信
                                        RegisterLoginPointApi.getInstance().setPointClickLoginRegister(PointCodeDicEnum.DLLX_LOGIN);
                                        RegisterLoginPointApi.getInstance().pointFillTelephone(phone,PointCodeDicEnum.DLLX_LOGIN);
                                        sendSmsCode("5");
                                    }else if (!StringUtil.isEmpty(resp.data.registerFlag) && resp.data.registerFlag.equals("0")) {
                                    	//未注册，发送注册短信
                                    	RegisterLoginPointApi.getInstance().setPointClickLoginRegister(PointCodeDicEnum.DLLX_REGISTER);
                                    	RegisterLoginPointApi.getInstance().pointFillTelephone(phone,PointCodeDicEnum.DLLX_REGISTER);
                                        sendSmsCode("0");
                                    } else {
                                        dismissDialog();
                                        // The hasLoginPassword test sits beside the marketingCues
                                        // "3" test, so marketingCues "12" together with
                                        // hasLoginPassword "1" still opens LoginPwdActivity.
                                        if ("3".equals(resp.data.marketingCues) ||
                                                "1".equals(resp.data.hasLoginPassword)) {
                                        	RegisterLoginPointApi.getInstance().setPointClickLoginRegister(PointCodeDicEnum.DLLX_LOGIN);
                                        	RegisterLoginPointApi.getInstance().pointFillTelephone(phone,PointCodeDicEnum.DLLX_LOGIN);
                                            // true only when isFirstLogin and isH5 are both true;
                                            // for example, isFirstLogin true with isH5 false gives
                                            // false.
                                            boolean isFirstLogin = false;
                                            if(resp.data.isFirstLogin){
                                                isFirstLogin = true && resp.data.isH5;
                                            }
                                            // Stored whatever isFirstLogin is.
                                            LoanPref.getInstance().setRegisterFromH5(resp.data.isH5);
                                            //已注册，去密码登录
                                            LoginPwdActivity.start(MobileInputActivity.this, phone,
                                                    resp.data.realnameFlag,resp.data.deviceIsLogin,isFirstLogin);
                                        } else if ("12".equals(resp.data.marketingCues)) {
                                            LoginFromThirdActivity.start(MobileInputActivity.this, phone,resp.data.realnameFlag);
                                        }else{
                                        	showMessage("未知错误，请联系客服");
                                        }
                                    }

                            } else {
                                dismissDialog();
                                AppLog.log(resp.errMsg);
                                showMessage(resp.errMsg);
                            }
                        }
                    });
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode(final String smsType) {
        // Kept in the field because the picture-code path has no other way to learn the type.
        this.smsType = smsType;

        LoanRepository loanRepository = new LoanRepository();
        SendSmsReq smsReq = null;
        // Only type "0" uses the three-argument request with true and the register code type in
        // its tracking point; every other type uses the two-argument request.
        if(TextUtils.equals(smsType, "0")){
        	//点击获取验证码埋点
        	RegisterLoginPointApi.getInstance().pointGetVerificationCode(phone,
        			PointCodeDicEnum.SRFS_AUTO.getCodeValue(), 
        			PointCodeDicEnum.SZYM_REGISTER.getCodeValue(), 
        			PointCodeDicEnum.YZMLX_REGISTER.getCodeValue());
        	smsReq = new SendSmsReq(smsType, phone,true);
        }
        else{
        	//点击获取验证码埋点
        	RegisterLoginPointApi.getInstance().pointGetVerificationCode(phone,
        			PointCodeDicEnum.SRFS_AUTO.getCodeValue(), 
        			PointCodeDicEnum.SZYM_REGISTER.getCodeValue(), 
        			PointCodeDicEnum.YZMLX_LOGIN.getCodeValue());
        	smsReq = new SendSmsReq(smsType, phone);
        }
        // The loading from checkAccount is still showing and is dismissed here in both callbacks.
        loanRepository.sendSms(smsReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            if (TextUtils.equals(smsType, "0")) {
                                RegByMobileActivity.start(MobileInputActivity.this, phone);
                            } else {
                                ForgetPwdSetUnAuthActivity.start(MobileInputActivity.this, phone, true);
                            }
                        } else {

                            // Only the picture-code limit opens the dialog; any other failure
                            // shows errMsg.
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
                        dismissDialog();
                    }
                });

    }

    @Override
    protected boolean isBackBlocked() {
        // The HOME-action intent starts each time this is called, before the base class decides
        // whether back is blocked.
        Intent intent = new Intent("com.lorbelia.loan.HOME");
        startActivity(intent);
        return super.isBackBlocked();
    }

    /**
     * 图形验证
     *
     * @param postalCode 图形验证码
     */
    private void sendSmsWithPicCode(String postalCode) {
        // Reuses the stored phone and smsType, so it must only run after sendSmsCode has set them.
        showDefaultLoading();

        LoanRepository loanRepository = new LoanRepository();
        SendSmsValidateReq sendValidateReq = new SendSmsValidateReq(smsType, phone, postalCode);
        loanRepository.sendSmsValidate(sendValidateReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            // On failure the dialog stays open and only errMsg is shown; a
                            // repeated limit code does not reopen anything.
                            picValidateAlert.dismiss();
                            if (TextUtils.equals(smsType, "0")) {
                                RegByMobileActivity.start(MobileInputActivity.this, phone);
                            } else {
                                ForgetPwdSetUnAuthActivity.start(MobileInputActivity.this, phone, true);
                            }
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

    /**
     * 展示图形验证码弹窗
     */
    private void showPicCodeDialog() {
        hideKeyboard();
        if (picValidateAlert == null) {
            picValidateAlert = new WDValidateAlert();
            picValidateAlert.setListener(new WDValidateAlert.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if (TextUtils.isEmpty(picValidateAlert.getInputText())) {
                        showMessage(getString(R.string.pic_code_empty_error));
                    } else {
                        sendSmsWithPicCode(picValidateAlert.getInputText());
                    }
                }
            });
        }

        // Reusing one dialog plus this check keeps a second copy from being shown while one is
        // already up.
        if (!picValidateAlert.isVisible()) {
            picValidateAlert.show(getFragmentManager(), picValidateAlert.getAlertType());
        }
    }
}
