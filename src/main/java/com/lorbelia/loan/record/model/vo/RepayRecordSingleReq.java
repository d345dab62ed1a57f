/*
 * Requests the repayment records of one loan invoice in a single call, with page index "0" and
 * page size "200" fixed in the fields.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RepayRecordSingleReq extends SuperReq {

    public String pageIndex = "0";
    public String pageSize = "200";

    /**
     * 贷款订单ID
     */
    public String loanInvoiceId;

    public RepayRecordSingleReq(String loanInvoiceId) {
        super("queryRepayRecordByLoanInvoiceIdService", "7000054");
        this.loanInvoiceId= loanInvoiceId;
    }

}
