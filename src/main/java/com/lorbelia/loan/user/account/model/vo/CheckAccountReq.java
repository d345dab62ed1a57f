/*
 * Request for the account check, carrying only a telephone, with service name and code fixed in
 * the constructor and tokenId set to an empty string.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class CheckAccountReq extends SuperReq {

    public String telephone;

    public CheckAccountReq(String telephone) {
        super("checkAccountService", "700001");
        this.telephone = telephone;
        this.tokenId = "";
    }
}
