/*
 * Builds the paged repayment record request; page index and size are sent as strings, with the
 * size staying "10" unless the two-argument constructor sets it.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RepayRecordReq extends SuperReq {

    public String pageIndex = "0";
    public String pageSize = "10";

    public RepayRecordReq(int pageIndex) {
        super("queryRepayRecordPageService", "7000040");
        this.pageIndex = String.valueOf(pageIndex);
    }

    public RepayRecordReq(int pageIndex, int pageSize) {
        super("queryRepayRecordPageService", "7000040");
        this.pageIndex = String.valueOf(pageIndex);
        this.pageSize = String.valueOf(pageSize);
    }
}
