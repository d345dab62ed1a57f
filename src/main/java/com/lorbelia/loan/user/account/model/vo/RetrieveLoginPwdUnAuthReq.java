/*
 * Password recovery request without identity data, carrying only telephone, check code and
 * password. The service name and code are fixed and tokenId is set to an empty string.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RetrieveLoginPwdUnAuthReq extends SuperReq {

    public String telephone;
    public String authCheckCode;
    public String authPassword;

    public RetrieveLoginPwdUnAuthReq(String telephone, String authCheckCode, String authPassword) {
        super("retrieveLoginPasswordUnRealNameService", "7000083");
        this.telephone = telephone;
        this.authCheckCode = authCheckCode;
        this.authPassword = authPassword;
        this.tokenId = "";
    }
}
