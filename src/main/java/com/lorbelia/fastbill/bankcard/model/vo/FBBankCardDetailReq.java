/*
 * Request that looks up bank details for one card number, sent under service
 * queryBankByCardNoService.
 */
package com.lorbelia.fastbill.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * Description:查询银行卡详情
 */

public class FBBankCardDetailReq extends SuperReq {
    public String cardNo; //卡号

    public FBBankCardDetailReq(String cardno) {
        super("queryBankByCardNoService", "a000214");
        this.cardNo = cardno;
    }
}
