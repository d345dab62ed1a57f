/*
 * Carries the new credential in newIdentifyContent together with the operation serial number
 * returned by the earlier steps.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

//重置交易密码
public class ResetTraderPwdReq extends SuperReq{
    public String newIdentifyContent;
    public String operateSerialNumber;//操作流水

    public ResetTraderPwdReq(String newIdentifyContent, String operateSerialNumber) {
        // This fixed SuperReq pair is shared by every reset request.
        super("setTradePasswordService", "7000091");
        this.newIdentifyContent = newIdentifyContent;
        this.operateSerialNumber = operateSerialNumber;
    }
}
