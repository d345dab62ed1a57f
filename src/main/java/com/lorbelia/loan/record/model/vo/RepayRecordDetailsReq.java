/*
 * Builds the request for one repayment record's details, keyed by orderId, with fixed identifiers
 * passed to SuperReq.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RepayRecordDetailsReq extends SuperReq {
    public String orderId;

    public RepayRecordDetailsReq(String orderId) {
        super("queryRepayRecordInfoService", "7000041");
        this.orderId = orderId;
    }
}
