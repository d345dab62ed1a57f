/*
 * Request for the activity time query, fixing its two SuperReq identifiers and holding
 * channelSource "APP" by default.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class ActivityTimeReq extends SuperReq {

    /**
     * 渠道来源，默认APP（app申请）
     */
    private String channelSource = "APP";

    public ActivityTimeReq() {
        super("queryActivityService", "7000141");
    }
}
