/*
 * Request with the same service name and code as RetrieveLoginPwdAuthReq, but it has no fields and
 * does not overwrite tokenId.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RetrieveLoginPwdReq extends SuperReq {

    public RetrieveLoginPwdReq() {
        super("retrieveLoginPasswordService", "7000071");
    }
}
