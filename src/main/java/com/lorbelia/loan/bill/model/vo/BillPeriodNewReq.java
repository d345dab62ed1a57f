/*
 * Builds the request for queryPeriodBillNewService. The user id is captured from UserInfo at
 * construction, and productNo is set by the one-argument constructor after this() runs.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.common.model.SuperReq;

public class BillPeriodNewReq extends SuperReq {
    private String userId = UserInfo.getInstance().getUserId();
    private String productNo;

    public BillPeriodNewReq() {
        super("queryPeriodBillNewService", "7000128");
    }

    public BillPeriodNewReq(String productNo) {
        this();
        this.productNo = productNo;
    }
}
