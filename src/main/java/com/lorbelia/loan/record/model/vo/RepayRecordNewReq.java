/*
 * Builds the paged repayment record request with a page size fixed at 20; productNo is set only by
 * the two-argument constructor, and the fields have no accessors here.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RepayRecordNewReq extends SuperReq {
    private int pageIndex;

    private int pageSize = 20;
    /**
     * 商户标识
     */
    private String productNo;

    public RepayRecordNewReq(int pageIndex, String productNo) {
        this(pageIndex);
        this.productNo = productNo;
    }

    public RepayRecordNewReq(int pageIndex) {
        super("queryRepayRecordPageNewService", "7000130");
        this.pageIndex = pageIndex;
    }


}
