/*
 * Request to set the trade password for the customer named by identifyContent. identifyType "0"
 * and purposeCode "1" are fixed defaults, and the code 600017 has six digits, unlike the 7000xxx
 * codes.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class SetTraderPwdReq extends SuperReq {
    public SetTraderPwdReq(String identifyContent) {
        super("setPasswordService", "600017");
        this.identifyContent = identifyContent;
    }

    /**
     * 客户唯一识别码
     */
    public String identifyContent;

    /**
     * 客户唯一识别码类型
     */
    public String identifyType = "0";

    /**
     * 用途代码
     */
    public String purposeCode = "1";

}
