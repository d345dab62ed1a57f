/*
 * Password change request that pairs the current credential and its type with the new credential
 * and a purpose code.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class UpdatePwdReq extends SuperReq {
    public String identifyType;//验证方式
    public String identifyContent;//验证内容
    public String newIdentifyContent;//新验证内容
    public String purposeCode;//用途

    /**
     * The arguments take identifyContent first and then identifyType, unlike the field order
     * above. Swapping them at a call site still compiles, because both are Strings.
     */
    public UpdatePwdReq(String identifyContent, String identifyType, String newIdentifyContent,
                        String purposeCode) {
        super("updatePasswordService", "600021");
        this.identifyContent = identifyContent;
        this.newIdentifyContent = newIdentifyContent;
        this.identifyType = identifyType;
        this.purposeCode = purposeCode;
    }
}
