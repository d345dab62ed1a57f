/*
 * Request to send an SMS code guarded by a picture captcha: it carries the phone, the code's
 * purpose, useFlag and the typed captcha, and tags the captcha with this device's UUID.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.loan.common.model.SuperReq;

/**
 * @function 发送短信验证码验证请求Rest参数
 */
public class SendSmsValidateReq extends SuperReq {

    public String smsType;    //验证码用处
    public String telephone;                      //手机号
    public String  useFlag;                       //验证码类型（0/1）
    /**
     * Every constructor fills this with the device UUID, the same id WDValidateAlert puts in its
     * captcha image request.
     */
    public String  picCaptchaId;               //设备id
    public String  picCaptchaCode;             //图片验证码

    /**
     * @param smsType        验证码用处
     * @param telephone      手机号
     * @param picCaptchaCode   图片验证码
     */
    public SendSmsValidateReq(String smsType, String telephone, String picCaptchaCode) {
        // The three-argument form defaults useFlag to "0".
        this(smsType, telephone, "0",picCaptchaCode);
    }

    /**
     * @param smsType        验证码用处
     * @param telephone      手机号
     * @param useFlag       验证码类型（0/1）
     * @param picCaptchaCode    图片验证码
     */
    public SendSmsValidateReq(String smsType, String telephone, String useFlag, String picCaptchaCode) {
        super("sendSmsByTelephone", "600027");
        this.smsType = smsType;
        this.telephone = telephone;
        this.useFlag=useFlag;
        this.picCaptchaId= DeviceInfo.getDeviceUuid();
        this.picCaptchaCode=picCaptchaCode;
    }

    /**
     * Calls the three-argument superclass constructor with an extra fixed string; useFlag is fixed
     * at "0".
     */
    public SendSmsValidateReq(String smsType, String telephone, String picCaptchaCode, boolean flag) {
        super("sendSmsByTelephone", "600027", "appqy_360_ap0001");
        this.smsType = smsType;
        this.telephone = telephone;
        this.picCaptchaId= DeviceInfo.getDeviceUuid();
        this.picCaptchaCode=picCaptchaCode;
        this.useFlag="0";
    }
}
