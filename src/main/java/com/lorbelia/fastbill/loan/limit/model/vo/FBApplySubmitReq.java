/*
 * Submit request that adds a client IP and a location string to the values given to SuperReq; both
 * are set once in the constructor and have no accessors.
 */
package com.lorbelia.fastbill.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * <p>申请提交, locationInfo</p>
 */
public class FBApplySubmitReq extends SuperReq {

    private String clientIp;
    private String locationInfo;

    public FBApplySubmitReq(String clientIp, String locationInfo) {
        super("apply", "a000212");
        this.clientIp = clientIp;
        this.locationInfo = locationInfo;
    }
}
