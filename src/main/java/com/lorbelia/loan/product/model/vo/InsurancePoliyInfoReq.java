/*
 * Request that carries one insurance policy id on top of the two fixed strings it passes to
 * SuperReq.
 */
package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class InsurancePoliyInfoReq extends SuperReq {
    public String insurancePolicyId;

    public InsurancePoliyInfoReq(String insurancePolicyId) {
        super("policyInfoByAppService", "7000153");
        this.insurancePolicyId = insurancePolicyId;
    }
}
