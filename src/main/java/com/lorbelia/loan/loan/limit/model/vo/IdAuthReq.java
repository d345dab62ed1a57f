/*
 * Request for identity authentication that picks its service by loan channel: channels "8" and
 * "10" use the ID card sync service, and any other channel uses the add identity service. Both
 * constructors set the same fields from the ID card data, and the second one also sets productNo.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.text.TextUtils;

import com.lorbelia.loan.common.model.SuperReq;

public class IdAuthReq extends SuperReq {

    /**
     * certificateKind : 0
     * 证件类型
     */

    public String certificateKind = "0";
    /**
     * 客户名字
     */

    public String clientName;
    /**
     * 识别引擎识别出来的身份证，也可能是手动修改的身份证信息
     */

    public String certificateNo;

    /**
     * certificateAddress : 北京市
     * 地址
     */

    public String certificateAddress;

    public String reverseImgUrl;

    public String frontImgUrl;

    public String publishDate;

    /**
     * 终止时间
     */

    public String invalidDate;

    //   	idImgFrontType	否		正面图片的类型
    public String idImgFrontType;
    public String idImgReverseType;
    public String issuanceOrg;
    public String idCardNation;
    /**
     * 产品编号
     */
    public String productNo;


    /**
     * 实名认证
     */
    public IdAuthReq(String name, String cardNo, String date,
                     String invalid, String reverse, String front,
                     String address, String frontType, String reverseType,
                     String issuance, String nation,String loanChannel ) {

        // No super call here names a service, so setRequestParam sets the service name and code.
        // TextUtils.equals is null-safe, so a null loanChannel falls to the else branch. For
        // example, loanChannel "10" selects idCardSyncService with code a000202, while "9" selects
        // addIdentityAuthService.
        if (TextUtils.equals("8", loanChannel) || TextUtils.equals("10", loanChannel)) {
            setRequestParam("idCardSyncService", "a000202");
        } else {
            setRequestParam("addIdentityAuthService", "7000018");
        }

        clientName = name;
        // cardNo must be non-null because toUpperCase is called on it directly.
        certificateNo = cardNo.toUpperCase();
        invalidDate = invalid;
        publishDate = date;
        frontImgUrl = front;
        reverseImgUrl = reverse;
        certificateAddress = address;
        idImgFrontType = frontType;
        idImgReverseType = reverseType;

        issuanceOrg = issuance;
        idCardNation = nation;
    }


    /**
     * Same channel check and field setup as the first constructor, with the product number stored
     * as well.
     */
    public IdAuthReq(String pdtNo, String name, String cardNo,
                     String date, String invalid, String reverse,
                     String front, String address, String frontType, String reverseType,
                     String issuance, String nation,String loanChannel) {

        if (TextUtils.equals("8", loanChannel) || TextUtils.equals("10", loanChannel)) {
            setRequestParam("idCardSyncService", "a000202");
        } else {
            setRequestParam("addIdentityAuthService", "7000018");
        }

        productNo = pdtNo;
        clientName = name;
        certificateNo = cardNo.toUpperCase();
        invalidDate = invalid;
        publishDate = date;
        frontImgUrl = front;
        reverseImgUrl = reverse;
        certificateAddress = address;
        idImgFrontType = frontType;
        idImgReverseType = reverseType;

        issuanceOrg = issuance;
        idCardNation = nation;
    }
}
