/*
 * Builds the request for queryAllBillService. It holds no user id field of its own, only a public
 * productNo set by the one-argument constructor.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class BillAllReq extends SuperReq {
    public String productNo;

    public BillAllReq() {
        super("queryAllBillService", "7000132");
    }

    public BillAllReq(String productNo) {
        this();
        this.productNo = productNo;
    }
}
