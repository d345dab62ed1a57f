/*
 * Version-check request that takes no arguments. The public channel field starts as ANDROID, and
 * the constructor only fixes the SuperReq pair.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class CheckAppVersionReq extends SuperReq {
    public String channel = "ANDROID";//应用渠道
    public CheckAppVersionReq() {
        super("queryAppVersionService"
                , "600076");
    }
}
