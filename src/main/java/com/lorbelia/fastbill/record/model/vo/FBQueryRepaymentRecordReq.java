/*
 * Request carrying one repayId next to the two fixed identifiers given to SuperReq.
 */
package com.lorbelia.fastbill.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class FBQueryRepaymentRecordReq extends SuperReq{
    public String repayId;

    public FBQueryRepaymentRecordReq(String repayId) {
        super("repaymentHisDetailService", "a000413");
        this.repayId = repayId;
    }
}
