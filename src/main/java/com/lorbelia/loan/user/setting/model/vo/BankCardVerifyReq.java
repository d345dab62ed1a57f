/*
 * Request that checks a person's name, ID number, card number and phone together, sent through
 * SettingRepository.verifyBankCard.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

//银行卡信息验证
public class BankCardVerifyReq extends SuperReq {
    public String userName;//姓名
    public String certificateNo;//身份证号
    public String cardNo;//卡号
    public String telephone;//电话号码
    public String operateSerialNumber;//操作流水

    public BankCardVerifyReq(String userName, String certificateNo, String cardNo,
                             String telephone, String operateSerialNumber) {
        // The service name and code passed to SuperReq are fixed, so every instance carries the
        // same pair whatever the arguments are.
        super("validatingCardInfoService", "7000070");
        this.userName = userName;
        this.certificateNo = certificateNo;
        this.cardNo = cardNo;
        this.telephone = telephone;
        this.operateSerialNumber = operateSerialNumber;

    }
}
