/*
 * Request body for bindBankCard, sent as form fields under the service name
 * bindCardRealNameService.
 */
package com.lorbelia.loan.bankcard.model.vo;

import android.text.TextUtils;

import com.lorbelia.loan.common.model.SuperReq;

public class BankCardBindReq extends SuperReq {
    public String telephone = "";// 绑卡手机号
    public String realName = "";// 真实姓名
    public String cardNo = "";// 卡号
    public String branchName = "";//开户行范围名字
    public String authCheckCode = "";// 认证码
    public String certificateNo = "";// 身份证
    public String bankCardImage = "";// 银行卡图片
    public String uniqueCode = "";// 关联标示

    /**
     * The argument order differs from the field order: certificateNo comes before authCheckCode,
     * then branchName. The first six values are stored as given, null included. bankCardImage and
     * uniqueCode keep their "" default when TextUtils.isEmpty reports null or "", so a null
     * uniqueCode is sent as an empty field.
     */
    public BankCardBindReq(String telephone, String realName, String cardNo, String certificateNo, String authCheckCode,
                           String branchName, String bankCardImage, String uniqueCode) {
        super("bindCardRealNameService", "600003");
        this.telephone = telephone;
        this.realName = realName;
        this.cardNo = cardNo;
        this.certificateNo = certificateNo;
        this.authCheckCode = authCheckCode;
        this.branchName = branchName;
        if (!TextUtils.isEmpty(bankCardImage)) {
            this.bankCardImage = bankCardImage;
        }
        if (!TextUtils.isEmpty(uniqueCode)) {
            this.uniqueCode = uniqueCode;
        }
    }
}
