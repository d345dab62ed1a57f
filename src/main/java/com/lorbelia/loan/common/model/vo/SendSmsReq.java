/*
 * Request to send an SMS code to a phone number, built by one of three constructors that differ in
 * how useFlag is set and in which superclass constructor they call.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @function 发送短信验证码Rest请求参数
 */
public class SendSmsReq extends SuperReq {

    public String smsType;    //验证码用处
    public String telephone;                      //手机号
    public String  useFlag;                       //验证码类型（0/1）


    /**
     * @param smsType        验证码用处
     * @param telephone      手机号
     */
    public SendSmsReq(String smsType, String telephone) {
        // The two-argument form defaults useFlag to "0".
        this(smsType, telephone, "0");
    }

    /**
     * @param smsType        验证码用处
     * @param telephone      手机号
    * @param useFlag       验证码类型（0/1）
     */
    public SendSmsReq(String smsType, String telephone,String  useFlag) {
        super("sendSmsByTelephone", "600015");
        this.smsType = smsType;
        this.telephone = telephone;
        this.useFlag=useFlag;
    }

    /**
     * Calls the three-argument superclass constructor with an extra fixed string and sets useFlag
     * to "0".
     */
    public SendSmsReq(String smsType, String telephone, boolean isCallback) {
        super("sendSmsByTelephone", "600015", "appqy_360_ap0001");
        this.smsType = smsType;
        this.telephone = telephone;
        this.useFlag="0";
    }
}
