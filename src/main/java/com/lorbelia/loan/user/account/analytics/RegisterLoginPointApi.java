/*
 * Records analytics events for the login and registration screens. Each public method builds a
 * fresh event object from PointRegisterLogin, fills it from the arguments or from PointCodeDicEnum
 * code values, and ends by calling setPoint on it. One shared instance is reached through
 * getInstance. The class keeps no fields of its own, so the calls do not depend on each other or
 * on their order.
 */
package com.lorbelia.loan.user.account.analytics;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.loan.user.account.analytics.vo.PointRegisterLogin;

public class RegisterLoginPointApi extends BasePointApi {

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private RegisterLoginPointApi() {
    }

    /**
     * The JVM initializes InstanceHolder once, on the first call here, so every caller gets the
     * same instance without explicit locking.
     */
    public static final RegisterLoginPointApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 点击查看注册协议
     */
    public void pointViewRegistrationAgreement() {
        PointRegisterLogin.ViewRegistrationAgreement viewRegistrationAgreement = new PointRegisterLogin.ViewRegistrationAgreement();
        viewRegistrationAgreement.setPoint();
    }

    /**
     * 登录注册提交埋点
     * @param is_view_plain_text 是否查看登录注册明文
     * @param is_agree_reg_agreement 是否查看注册协议
     * @param is_success_reg 是否注册成功
     * @param fail_reason_reg 注册失败原因
     */
    public void pointRegSubmit(String telephone, boolean is_view_plain_text, boolean is_agree_reg_agreement, boolean is_success_reg, String fail_reason_reg) {
        // Registration and login share one submit event type, and the type code set next tells
        // them apart.
        PointRegisterLogin.RegistLoginSubmit registLoginSubmit = new PointRegisterLogin.RegistLoginSubmit();
        registLoginSubmit.setTelephone(telephone);
        registLoginSubmit.setRl_s_type(PointCodeDicEnum.DLLX_REGISTER.getCodeValue());
        // Both fail-reason fields get the same value: the given reason on failure and an empty
        // string on success. For example, a failed registration with reason X sends X in both the
        // registration and login reason fields.
        if (!is_success_reg) {
            registLoginSubmit.setRl_s_fail_reason_reg(fail_reason_reg);
            registLoginSubmit.setRl_s_fail_reason_login(fail_reason_reg);
        } else {
            registLoginSubmit.setRl_s_fail_reason_reg("");
            registLoginSubmit.setRl_s_fail_reason_login("");
        }
        registLoginSubmit.setRl_s_is_view_plain_text(is_view_plain_text);
        registLoginSubmit.setRl_s_is_view_reg_agreement(is_agree_reg_agreement);
        // The success flag is likewise written to both the registration and the login field.
        registLoginSubmit.setRl_s_is_success_reg(is_success_reg);
        registLoginSubmit.setRl_s_is_success_login(is_success_reg);
        registLoginSubmit.setPoint();
    }

    /**
     * 登录注册提交埋点 登录接口
     */
    public void pointLoginSubmit(boolean is_login_success, String fail_reason_login, String telephone, boolean is_view_plain_text ) {
        PointRegisterLogin.RegistLoginSubmit registLoginSubmit = new PointRegisterLogin.RegistLoginSubmit();
        registLoginSubmit.setTelephone(telephone);
        // Mirrors pointRegSubmit but uses the login type code, and it leaves the agreement flag
        // unset.
        registLoginSubmit.setRl_s_type(PointCodeDicEnum.DLLX_LOGIN.getCodeValue());
        // On failure fail_reason_login fills both reason fields, and on success both get empty
        // strings.
        if (!is_login_success) {
            registLoginSubmit.setRl_s_fail_reason_login(fail_reason_login);
            registLoginSubmit.setRl_s_fail_reason_reg(fail_reason_login);
        } else {
            registLoginSubmit.setRl_s_fail_reason_login("");
            registLoginSubmit.setRl_s_fail_reason_reg("");
        }
        registLoginSubmit.setRl_s_is_view_plain_text(is_view_plain_text);
        registLoginSubmit.setRl_s_is_success_login(is_login_success);
        registLoginSubmit.setRl_s_is_success_reg(is_login_success);
        registLoginSubmit.setPoint();
    }

    /**
     * 注册登录页面可看密码状态
     */
    public void pointViewPlainText(String screenName) {
        PointRegisterLogin.ViewPlainText viewPlainText = new PointRegisterLogin.ViewPlainText();
        viewPlainText.setRl_vpt_screen_name(screenName);
        viewPlainText.setPoint();
    }

    /**
     * 点击获取验证码
     */
    public void pointGetVerificationCode(String telephone, String gcv_method, String screenName, String getVerificationCodeType) {
        PointRegisterLogin.GetVerificationCode getVerificationCode = new PointRegisterLogin.GetVerificationCode();
        getVerificationCode.setTelephone(telephone);
        getVerificationCode.setRl_gvc_method(gcv_method);
        getVerificationCode.setRl_gvc_screen_name(screenName);
        getVerificationCode.setRl_gvc_type(getVerificationCodeType);
        getVerificationCode.setPoint();
    }


    /**
     * 进入登录页面和输入手机号失去焦点的时候
     */
    public void pointFillTelephone(String telephone, PointCodeDicEnum typeEnum) {
        PointRegisterLogin.FillTelephone fill_telephone = new PointRegisterLogin.FillTelephone();
        fill_telephone.setTelephone(telephone);
        // typeEnum must be non-null, because its code value is read directly.
        fill_telephone.setRl_filltel_type(typeEnum.getCodeValue());
        fill_telephone.setPoint();
    }

    /**
     * 点击登录或注册按钮
     * @param pcde 跳转目的页
     */
    public void setPointClickLoginRegister(PointCodeDicEnum pcde) {

        PointRegisterLogin.ClickRegister click_register = new PointRegisterLogin.ClickRegister();
        // pcde must be non-null, and only its code value goes into the event.
        click_register.setRl_click_type(pcde.getCodeValue());
        click_register.setPoint();
    }

    /**
     * 输入验证信息
     */
    public void setPointInputVerificationCode(String telephone, String screenName, String success) {
        PointRegisterLogin.InputVerificationCode inputVerificationCode = new PointRegisterLogin.InputVerificationCode();
        inputVerificationCode.setTelephone(telephone);
        inputVerificationCode.setRl_ivc_screen_name(screenName);
        // The third argument is stored as a string in the event's type field.
        inputVerificationCode.setRl_ivc_type(success);
        inputVerificationCode.setPoint();
    }


    /**
     * Nested holder class whose static field creates the instance only when getInstance first
     * touches it.
     */
    private static class InstanceHolder {
        private static final RegisterLoginPointApi INSTANCE = new RegisterLoginPointApi();
    }

}
