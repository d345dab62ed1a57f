/*
 * Request for the Alipay authorization update, carrying the product number and an
 * alipayAuthentication value of "0", which the two-argument constructor changes to "3" when
 * isSuccess is true.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class AlipayAuthReq extends SuperReq {


    /**
     * Alipay : 支付宝
     */

    public String alipayAuthentication = "0";
    /**
     * 产品编号
     */
    public String productNo;

    public AlipayAuthReq(String productNo) {
        super("updateAlipayAuthService", "7000022");

        this.productNo = productNo;
    }

    public AlipayAuthReq(String productNo, boolean isSuccess) {
        this(productNo);
        if (isSuccess) {
            this.alipayAuthentication = "3";
        }
    }
}
