/*
 * Repayment-day query request; productNo is the only field it adds to the SuperReq service name
 * and code.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 查询还款日-Req类
 */
public class LoanDayReq extends SuperReq {
    public LoanDayReq() {
        super("queryRepaymentDayService", "7000075");
    }

    public String productNo;
}
