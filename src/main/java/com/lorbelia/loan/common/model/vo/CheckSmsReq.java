package com.lorbelia.loan.common.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @function 检查短信验证码Rest请求参数
 */
public class CheckSmsReq extends SuperReq {

    /**
     * 验证码用处
     */
    public String smsType;
    public String telephone;                     //手机号
    public String authCheckCode;                 //短信验证码
    public String createToken;                   //校验token

    /**
     * @param smsType        验证码用处
     * @param telephone      手机号
     * @param authCheckCode  短信验证码
     */
    public CheckSmsReq(String smsType, String telephone, String authCheckCode) {
        // The three-argument form sends an empty createToken, not null.
        this(smsType, telephone, authCheckCode, "");
    }

    /**
     * @param smsType        验证码用处
     * @param telephone      手机号
     * @param authCheckCode  短信验证码
     * @param createToken    校验token
     */
    public CheckSmsReq(String smsType, String telephone, String authCheckCode, String createToken) {
        // Both constructors pass this same fixed pair to SuperReq, so all verify-code requests
        // share one service id and code.
        super("verifySmsService", "7000080");

        this.smsType = smsType;
        this.telephone = telephone;
        this.authCheckCode = authCheckCode;
        this.createToken = createToken;
    }
}
