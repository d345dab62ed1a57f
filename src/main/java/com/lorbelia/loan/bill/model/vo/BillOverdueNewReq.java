/*
 * Builds the request for queryOverdueBillNewService. The user id is read from UserInfo when the
 * object is created, and the one-argument constructor sets productNo after this() runs.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.common.model.SuperReq;

public class BillOverdueNewReq extends SuperReq {
    private String userId = UserInfo.getInstance().getUserId();
    private String productNo;

    public BillOverdueNewReq() {
        super("queryOverdueBillNewService", "7000127");
    }

    public BillOverdueNewReq(String productNo) {
        this();
        this.productNo = productNo;
    }
}
