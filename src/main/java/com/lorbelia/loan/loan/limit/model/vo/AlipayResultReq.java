/*
 * Request with no fields of its own for the Alipay result query service.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class AlipayResultReq extends SuperReq {

    public AlipayResultReq() {
        super("queryAlipayResultService", "7000067");
    }
}
