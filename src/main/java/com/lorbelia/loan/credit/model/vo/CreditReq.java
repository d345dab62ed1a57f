/*
 * Carries the credit account login, password, product number and two verification codes. Its
 * no-arg constructor passes a fixed service name and code to SuperReq.
 */
package com.lorbelia.loan.credit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class CreditReq extends SuperReq {

    public String loginName;
    public String productNo;
    public String password;
    public String identifyCheckCode;
    public String picCheckCode;

    public CreditReq(){
        super("checkCentralBankCreditService", "7000163");
    }

    /**
     * The four-argument form sets every field except productNo, which stays null.
     */
    public CreditReq(String loginName, String password, String identifyCheckCode, String picCheckCode) {
        this();
        this.loginName = loginName;
        this.password = password;
        this.identifyCheckCode = identifyCheckCode;
        this.picCheckCode = picCheckCode;
    }
}
