/*
 * Request that carries one product number beside two fixed strings given to SuperReq.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 获取审批信息
 */
public class ProAdmittanceInfoReq extends SuperReq {
    public ProAdmittanceInfoReq(String productNo) {
        super("queryProAdmittanceInfoService", "7000149");
        this.productNo = productNo;
    }

    private String productNo;
}
