/*
 * Request that carries one product number on top of the two fixed strings it passes to SuperReq.
 */
package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class FinishPolicyReq extends SuperReq {
    public String productNo;

    public FinishPolicyReq(String productNo) {
        super("finishPolicyService", "7000169");
        this.productNo = productNo;
    }
}
