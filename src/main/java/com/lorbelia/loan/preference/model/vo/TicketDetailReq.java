/*
 * Request for one coupon's details, keyed by couponsId; the constructor fixes the service name and
 * code passed to SuperReq.
 */
package com.lorbelia.loan.preference.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class TicketDetailReq extends SuperReq {

    public String couponsId; // 优惠券ID

    public TicketDetailReq(String couponsId) {
        super("queryCouponsDetailService", "1000001");
        this.couponsId = couponsId;
    }
}
