/*
 * Asks whether a product's credit application can be made again, sending the product number as the
 * private productId.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 是否可以重新进行申请贷款
 */
public class IfCanCreditApplyReq extends SuperReq {

    private String productId;

    public IfCanCreditApplyReq(String productNo) {
        super("queryIfCanCreditApply", "7000138");
        this.productId = productNo;
    }
}
