/*
 * Requests an Alipay URL from the URL query service, sending a type of "0" by default.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class AlipayUrlReq extends SuperReq {

    /**
     * type : 0
     */

    public String type = "0";

    public AlipayUrlReq() {
        super("queryAlipayUrlService", "7000066");
    }
}
