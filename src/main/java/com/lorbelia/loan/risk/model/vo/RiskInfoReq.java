package com.lorbelia.loan.risk.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RiskInfoReq extends SuperReq {

    public String riskInfo;

    public RiskInfoReq(String riskInfo) {
        // Service name and code for this request; riskInfo holds JSON as a plain string, so it is
        // nested as text.
        super("addDevInfoService", "7000108");
        this.riskInfo = riskInfo;
    }
}
