/*
 * Password check request that takes an identifier and a password from the caller.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.loan.common.model.SuperReq;

public class CheckPwdReq extends SuperReq {

    public String identifiers;
    public String authPassword;
    public String identifySource;

    public CheckPwdReq(String identifiers, String authPassword) {
        super("checkPwdService", "7000109");
        this.identifiers = identifiers;
        this.authPassword = authPassword;
        // The device UUID is read from DeviceInfo at construction, so callers cannot choose
        // identifySource here, unlike in LoginActivateReq.
        this.identifySource = DeviceInfo.getDeviceUuid();
        this.tokenId = "";
    }
}
