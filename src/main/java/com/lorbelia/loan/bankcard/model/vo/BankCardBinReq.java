/*
 * Request carrying a card number for the queryCardBankInfoService lookup, answered as
 * BankCardBinResp.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class BankCardBinReq extends SuperReq {
    public String cardNo;

    public BankCardBinReq(String cardNo) {
        super("queryCardBankInfoService", "600077");
        this.cardNo = cardNo;
    }
}
