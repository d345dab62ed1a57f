/*
 * Request body for modifyBankCard under the service name modifyCardService, carrying the new card
 * number in newAccount.
 */
package com.lorbelia.loan.bankcard.model.vo;

import android.text.TextUtils;

import com.lorbelia.loan.common.model.SuperReq;

public class BankCardModifyReq extends SuperReq{
    public String telephone="";//绑卡手机号
    public String realName="";//真实姓名
    public String newAccount="";//新卡号
    public String certificateNo="";//身份证
    public String bankCardImage = "";// 银行卡图片
    public String uniqueCode = "";// 关联标示
    public String authCheckCode;//短信验证码


    /**
     * authCheckCode has no default and takes the argument as it is, null included. bankCardImage
     * and uniqueCode are overwritten only when non-empty, so a null or "" image is sent as an
     * empty field.
     */
    public BankCardModifyReq(String telephone, String realName, String newAccount, String certificateNo,

                             String authCheckCode, String bankCardImage, String uniqueCode) {
        super("modifyCardService", "7000065");
        this.telephone = telephone;
        this.realName = realName;
        this.newAccount = newAccount;
        this.certificateNo = certificateNo;
        this.authCheckCode = authCheckCode;
        if (!TextUtils.isEmpty(bankCardImage)) {
            this.bankCardImage = bankCardImage;
        }
        if (!TextUtils.isEmpty(uniqueCode)) {
            this.uniqueCode = uniqueCode;
        }
    }
}
