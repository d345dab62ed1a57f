/*
 * Request for queryCardAgreementPay pairing a card number with a mobile number. Both are stored as
 * given, so passing null replaces the "" defaults.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class QueryCardAgreementPayServiceReq extends SuperReq {
    public String cardNo="";
    public String mobileTel="";

    public QueryCardAgreementPayServiceReq(String cardNo, String mobileTel) {
        super("queryCardAgreementPayService", "7000191");
        this.cardNo = cardNo;
        this.mobileTel = mobileTel;
    }
}
