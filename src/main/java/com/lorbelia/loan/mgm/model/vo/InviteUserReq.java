/*
 * Request that sends a user id under the fixed service name and code passed to SuperReq.
 */
package com.lorbelia.loan.mgm.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class InviteUserReq extends SuperReq {

    public InviteUserReq(String userId) {
        super("queryUserMgmInfoService ", "7000160");
        this.userId = userId;
    }

    private String userId;

}
