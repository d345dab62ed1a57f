/*
 * Request carrying a product id, a product number and a fixed channel type, after two fixed
 * strings go to SuperReq.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 查询借款
 */
public class QueryCreditStepInfoByLoanReq extends SuperReq {

    public QueryCreditStepInfoByLoanReq(String productId, String productNo) {
        super("queryCreditStepInfoByLoanService", "7000189");
        this.productId = productId;
        this.productNo = productNo;
    }

    private String productId;
    private String productNo;
    /**
     * Initialized after the SuperReq call returns and before the constructor body runs.
     */
    private String channelType = "APP-Q0001";

}
