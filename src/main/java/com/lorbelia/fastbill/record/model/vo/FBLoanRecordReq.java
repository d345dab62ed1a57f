/*
 * Request with no fields of its own; it only passes two fixed identifiers to SuperReq.
 */
package com.lorbelia.fastbill.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class FBLoanRecordReq extends SuperReq{
    public FBLoanRecordReq() {
        super("queryLoanListService",
                "a000303");
    }
}
