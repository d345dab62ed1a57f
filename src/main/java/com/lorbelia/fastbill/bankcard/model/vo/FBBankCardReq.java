/*
 * Final bind-card request: the card number, the phone, the SMS code the user typed, and the
 * externalRefNumber and token taken from the SMS-code response, sent under bindCardService.
 */
package com.lorbelia.fastbill.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

//绑定银行卡
public class FBBankCardReq extends SuperReq {
    /** 卡号 */
    public String account;
    /** 手机号码 */
    public String relationMobile;
    /** 短信验证码 */
    public String validateCode;
    /** 交易码 */
    public String externalRefNumber;
    /** 识别码 */
    public String token;

    /**
     * All five values are stored exactly as given, with no checks.
     */
    public FBBankCardReq(String account, String relationMobile, String validateCode, String externalRefNumber, String token) {
        super("bindCardService", "a000207");
        this.account = account;
        this.relationMobile = relationMobile;
        this.validateCode = validateCode;
        this.externalRefNumber = externalRefNumber;
        this.token = token;
    }
}
