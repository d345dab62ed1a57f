/*
 * Password recovery request for the path that checks identity. It sends name, certificate number,
 * telephone, identifyContent, userId and phoneAuthId, the last two named like the fields
 * RetrievePwdCheckIdentityResp returns.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RetrieveLoginPwdAuthReq extends SuperReq {

    public String clientName;
    public String certificateNo;
    public String certificateKind;
    public String telephone;
    public String identifyContent;
    public String userId;
    public String phoneAuthId;

    /**
     * All six parameters are Strings and their order differs from the field order. Swapped
     * arguments still compile and only show up as wrong values on the server side.
     */
    public RetrieveLoginPwdAuthReq(String clientName, String certificateNo, String telephone, String identifyContent, String userId, String phoneAuthId) {
        super("retrieveLoginPasswordService", "7000071");
        this.clientName = clientName;
        this.certificateNo = certificateNo;
        // certificateKind is not a constructor parameter, so every instance sends "0".
        this.certificateKind = "0";
        this.telephone = telephone;
        this.identifyContent = identifyContent;
        this.userId = userId;
        this.phoneAuthId = phoneAuthId;
        this.tokenId = "";
    }
}
