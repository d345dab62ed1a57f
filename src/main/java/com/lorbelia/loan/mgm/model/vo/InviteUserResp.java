/*
 * Response that adds an empty data object to the common SuperResp fields.
 */
package com.lorbelia.loan.mgm.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

public class InviteUserResp extends SuperResp {

    public InviteUserData data;


    public static class InviteUserData {
    }
}
