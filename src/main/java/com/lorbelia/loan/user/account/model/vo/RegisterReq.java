/*
 * Registration request carrying check code, telephone, password and marketingCues, the last
 * matching a field name in CheckAccountResp.Content.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RegisterReq extends SuperReq {

    public String authCheckCode;
    public String telephone;
    public String authPassword;
    public String marketingCues;

    public RegisterReq(String authCheckCode, String telephone, String authPassword, String marketingCues) {
        super("registerService", "600010");
        this.authCheckCode = authCheckCode;
        this.telephone = telephone;
        this.authPassword = authPassword;
        this.marketingCues = marketingCues;
        this.tokenId = "";
    }
}
