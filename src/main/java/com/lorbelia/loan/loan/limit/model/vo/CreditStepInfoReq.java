/*
 * Request for the credit step info query, sending both a product id and a product number as
 * private fields that only the constructor sets.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class CreditStepInfoReq extends SuperReq {

    /**
     *产品编号
     */
    private String productId;
    /**
     *产品条线编号
     */
    private String productNo;

    public CreditStepInfoReq(String productId, String productNo) {
        super("queryCreditStepInfoService", "7000150");

        this.productId = productId;
        this.productNo = productNo;
    }
}
