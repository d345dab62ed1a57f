/*
 * Activation request whose five fields all come from the caller, including identifySource and
 * identifyKind. LoginReq, by contrast, reads identifySource from the device. AccountApi parses its
 * result as LoginResp, the same class used for login.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class LoginActivateReq extends SuperReq {

    public String authCheckCode;
    public String identifiers;
    public String authPassword;
    public String identifySource;
    public String identifyKind;

    public LoginActivateReq(String authCheckCode, String identifiers, String authPassword, String identifySource, String identifyKind) {
        super("activateService", "700003");
        this.authCheckCode = authCheckCode;
        this.identifiers = identifiers;
        this.authPassword = authPassword;
        this.identifySource = identifySource;
        this.identifyKind = identifyKind;
        this.tokenId = "";
    }
}
