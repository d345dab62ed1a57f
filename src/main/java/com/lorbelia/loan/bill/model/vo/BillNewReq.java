/*
 * Builds the request for queryBillNewService. The current user id is captured at construction, and
 * productNo is set by the one-argument constructor after this() runs.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.common.model.SuperReq;

public class BillNewReq extends SuperReq {
    private String userId = UserInfo.getInstance().getUserId();
    private String productNo;

    public BillNewReq() {
        super("queryBillNewService", "7000126");
    }

    public BillNewReq(String productNo) {
        this();
        this.productNo = productNo;
    }
}
