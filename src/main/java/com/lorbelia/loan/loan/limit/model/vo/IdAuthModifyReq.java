/*
 * Request for the identity modify service, built by one of three constructors that differ only in
 * whether they accept an address and a product number. Each sets the same name, ID number, dates
 * and image URLs, with the ID number upper-cased; certificateKind stays "0" unless changed.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class IdAuthModifyReq extends SuperReq {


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
     * certificateAddress : 1111111
     * 地址
     */

    public String certificateAddress;

    public String reverseImgUrl;

    /**
     * frontImgUrl : frontImgUrl
     * 证件正面的oss地址
     */

    public String frontImgUrl;
    //    "idate-ren必传，需要传证件到期，yy-mm-dd格式
    public String invalidDate;

    public String publishDate;

    /**
     * 产品编号
     */
    public String productNo;

    /**
     * Without an address argument, certificateAddress is set to an empty string and productNo
     * stays null.
     */
    public IdAuthModifyReq(String name, String cardNo, String date, String invalid, String reverse, String front) {


        super("modiefyIdentityAuthService", "7000019");

        clientName = name;
        // cardNo must not be null because toUpperCase is called on it directly; upper-casing turns
        // a trailing lowercase x into X.
        certificateNo = cardNo.toUpperCase();
        invalidDate = invalid;
        publishDate = date;

        reverseImgUrl = reverse;

        frontImgUrl = front;

        certificateAddress = "";
    }


    /**
     * Same as the first constructor except that the given address is stored instead of an empty
     * string.
     */
    public IdAuthModifyReq(String name, String cardNo,
                           String date, String invalid, String reverse, String front, String address) {
        super("modiefyIdentityAuthService", "7000019");

        clientName = name;
        certificateNo = cardNo.toUpperCase();
        invalidDate = invalid;
        publishDate = date;

        reverseImgUrl = reverse;
        frontImgUrl = front;

        certificateAddress = address;
    }

    /**
     * Same as the address constructor, with the product number stored as well.
     */
    public IdAuthModifyReq(String pdtNo, String name, String cardNo,
                           String date, String invalid, String reverse, String front, String address) {
        super("modiefyIdentityAuthService", "7000019");

        this.productNo = pdtNo;

        clientName = name;
        certificateNo = cardNo.toUpperCase();
        invalidDate = invalid;
        publishDate = date;

        reverseImgUrl = reverse;
        frontImgUrl = front;

        certificateAddress = address;
    }
}
