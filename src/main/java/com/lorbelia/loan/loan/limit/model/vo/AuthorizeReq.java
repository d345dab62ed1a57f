/*
 * Asks the credit step status service for the steps of one product, sent as productNo.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class AuthorizeReq extends SuperReq {
    public String productNo;

    public AuthorizeReq(String pdtNo) {
        super("queryCreditStepStatusService", "7000120");

        this.productNo = pdtNo;
    }
}
