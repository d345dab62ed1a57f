/*
 * Builds the paged loan record request: each constructor passes the same two fixed strings to
 * SuperReq and stores the page values as strings, so the size stays "10" unless the two-argument
 * constructor is used.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class LoanRecordReq extends SuperReq {

    public String  pageIndex = "0";
    public String  pageSize = "10";

    public LoanRecordReq(int pageIndex) {
        super("queryLoanRecordService", "7000053");
        this.pageIndex = String.valueOf(pageIndex);
    }

    public LoanRecordReq(int pageIndex, int pageSize) {
        super("queryLoanRecordService", "7000053");
        this.pageIndex = String.valueOf(pageIndex);
        this.pageSize = String.valueOf(pageSize);
    }

}
