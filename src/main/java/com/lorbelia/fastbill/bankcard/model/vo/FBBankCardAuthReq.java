/*
 * Request body that asks for a bind-card SMS code for a card number and phone, sent under service
 * validateBankCardService.
 */
package com.lorbelia.fastbill.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

//绑定银行卡发送短信请求
public class FBBankCardAuthReq extends SuperReq {
    public String account; //卡号
    /** 手机号码 */
    public String relationMobile;

    public FBBankCardAuthReq(String account, String mobile) {
        super("validateBankCardService", "a000203");
        this.account = account;
        this.relationMobile = mobile;
    }
}
