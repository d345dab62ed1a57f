/*
 * Pre-check request for password recovery that sends telephone, phoneAuthId, clientName and
 * certificateNo under a fixed service name and code.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RetrievePwdCheckIdentityReq extends SuperReq {

    public String telephone;
    public String phoneAuthId;
    public String clientName;
    public String certificateNo;

    /**
     * This parameter order differs from RetrieveLoginPwdAuthReq, which takes clientName and
     * certificateNo first. Since all arguments are Strings, mixing the two orders compiles without
     * warning.
     */
    public RetrievePwdCheckIdentityReq(String telephone, String phoneAuthId, String clientName, String certificateNo) {
        super("retrieveLoginPwdPrecheckService", "7000082");
        this.telephone = telephone;
        this.phoneAuthId = phoneAuthId;
        this.clientName = clientName;
        this.certificateNo = certificateNo;
        this.tokenId = "";
    }
}
