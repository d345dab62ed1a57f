/*
 * Request with no fields of its own; everything it sends comes from the two values given to
 * SuperReq.
 */
package com.lorbelia.fastbill.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * <p>申请授权书</p>
 */
public class FBApplyAgreementReq extends SuperReq {
    public FBApplyAgreementReq() {
        super("applyAgreement", "a000211");
    }
}
