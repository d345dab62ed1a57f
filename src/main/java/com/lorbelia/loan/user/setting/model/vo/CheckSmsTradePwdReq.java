/*
 * SMS code check request for a phone number. The operateSerialNumber field also appears in the
 * bank card response, this step's response and the reset request, so callers can pass one value
 * along from step to step.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

//验证短信
public class CheckSmsTradePwdReq extends SuperReq{
    public String smsType;
    public String authCheckCode;
    public String telephone;
    public String operateType;//操作类型
    public String operateSerialNumber;//操作流水

    public CheckSmsTradePwdReq(String smsType, String authCheckCode,
                               String telephone, String operateType, String operateSerialNumber) {
        // The SuperReq pair is fixed, and the constructor arguments only fill the fields above, in
        // the same order.
        super("traderCheckSmsService", "7000088");
        this.smsType = smsType;
        this.authCheckCode = authCheckCode;
        this.telephone = telephone;
        this.operateType = operateType;
        this.operateSerialNumber = operateSerialNumber;

    }
}
