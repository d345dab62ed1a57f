/*
 * Request with no parameters for the user's bound card, sent under queryCardInfoService.
 */
package com.lorbelia.fastbill.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

//查询我的银行卡
public class FBMyBankCardReq extends SuperReq {

    public FBMyBankCardReq(){
        super("queryCardInfoService", "a000208");
    }
}
