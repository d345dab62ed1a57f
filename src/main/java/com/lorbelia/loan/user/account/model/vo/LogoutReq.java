/*
 * Logout request with no fields of its own. Unlike the other requests here, its constructor does
 * not overwrite tokenId.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class LogoutReq extends SuperReq {

    public LogoutReq() {
        super("logoutService", "600025");
    }
}
