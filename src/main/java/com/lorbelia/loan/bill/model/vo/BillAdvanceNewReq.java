/*
 * Builds the request for queryAdvanceBillNewService. The user id is read from UserInfo when the
 * object is created.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.common.model.SuperReq;

public class BillAdvanceNewReq extends SuperReq {
    private String userId = UserInfo.getInstance().getUserId();
    private String productNo;

    public BillAdvanceNewReq() {
        super("queryAdvanceBillNewService", "7000129");
    }

    public BillAdvanceNewReq(String productNo) {
        // this() runs first, so the service name and code are set before productNo is assigned.
        this();
        this.productNo = productNo;
    }
}
