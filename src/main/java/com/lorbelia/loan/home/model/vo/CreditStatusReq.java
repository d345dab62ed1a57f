/*
 * Credit status request: the constructor fixes the two SuperReq identifiers and stores the
 * caller's product number.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 获取认证状态请求体
 *
 */
public class CreditStatusReq extends SuperReq {

    /**
     * 产品编号
     */
    public String productNo;

    public CreditStatusReq(String productNo) {
        super("queryCreditStatus", "7000068");
        this.productNo = productNo;
    }
}
