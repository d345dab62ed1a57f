/*
 * Request carrying one repayResultId next to the two fixed identifiers given to SuperReq.
 * RecordService sends it as the input of fetchRepaymentResults.
 */
package com.lorbelia.fastbill.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class FBQueryRepaymentResultReq extends SuperReq{

    public String repayResultId;

    public FBQueryRepaymentResultReq(String repayResultId) {
        super("queryRepaymentService", "a000411");
        this.repayResultId = repayResultId;
    }

}
