/*
 * Login request taking an identifier and a password, with the service name and code fixed and
 * tokenId set to an empty string.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.loan.common.model.SuperReq;

public class LoginReq extends SuperReq {

    public String identifiers;
    public String authPassword;
    public String identifySource;

    public LoginReq(String identifiers, String authPassword) {
        super("loginService", "600014");
        this.identifiers = identifiers;
        this.authPassword = authPassword;
        // identifySource is filled from DeviceInfo.getDeviceUuid() at construction, so each login
        // carries this device's UUID.
        this.identifySource = DeviceInfo.getDeviceUuid();
        this.tokenId = "";
    }
}
