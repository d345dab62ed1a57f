/*
 * Request that syncs identity-card data (name, number, validity dates, front and back image URLs
 * and types, address and issuing authority) under service idCardSyncService. The two constructors
 * differ only in productNo: the first sets it, while the second leaves it null.
 */
package com.lorbelia.fastbill.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

//绑定银行卡身份证信息同步
public class FBIdAuthReq extends SuperReq {

    /** 产品编号 */
    public String productNo;
    /** 客户姓名 */
    public String clientName;
    /** 证件号码 */
    public String certificateNo;
    /** 证件有效期开始时间 */
    public String publishDate;
    /** 证件有效期结束时间 */
    public String invalidDate;
    /** 证件的反面原始图 */
    public String reverseImgUrl;
    /** 证件的正面原始图 */
    public String frontImgUrl;
    /** 证件地址 */
    public String certificateAddress;
    /** 证件正面图像类型 */
    public String idImgFrontType;
    /** 证件反面图像类型 */
    public String idImgReverseType;
    /** 证件签发机关 */
    public String issuanceOrg;
    public FBIdAuthReq(String productNo, String clientName, String certNo, String publishDate, String invalidDate
            , String reverseImgUrl, String frontImgUrl, String certificateAddress
            , String idImgFrontType, String idImgReverseType, String issuanceOrg) {
        super("idCardSyncService", "a000202");
        this.productNo = productNo;
        this.clientName = clientName;
        // The card number is uppercased so any letters in it are sent in one form; certNo must not
        // be null, or toUpperCase throws a NullPointerException before the request is built.
        this.certificateNo = certNo.toUpperCase();
        this.publishDate = publishDate;
        this.invalidDate = invalidDate;
        this.frontImgUrl = frontImgUrl;
        this.reverseImgUrl = reverseImgUrl;
        this.certificateAddress = certificateAddress;
        this.idImgFrontType = idImgFrontType;
        this.idImgReverseType = idImgReverseType;
        this.issuanceOrg = issuanceOrg;
    }

    /**
     * Same assignments as the first constructor except productNo, which keeps its default of null.
     */
    public FBIdAuthReq(String clientName, String certNo, String publishDate, String invalidDate
            , String reverseImgUrl, String frontImgUrl, String certificateAddress
            , String idImgFrontType, String idImgReverseType, String issuanceOrg) {
        super("idCardSyncService", "a000202");
        this.clientName = clientName;
        this.certificateNo = certNo.toUpperCase();
        this.publishDate = publishDate;
        this.invalidDate = invalidDate;
        this.frontImgUrl = frontImgUrl;
        this.reverseImgUrl = reverseImgUrl;
        this.certificateAddress = certificateAddress;
        this.idImgFrontType = idImgFrontType;
        this.idImgReverseType = idImgReverseType;
        this.issuanceOrg = issuanceOrg;
    }
}
