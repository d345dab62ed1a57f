/*
 * Repayment-day response in which repaymentStatus and repaymentDay both arrive as strings inside
 * data; BorrowHolder keeps it next to the product detail.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * 查询还款日-Resp类
 */
public class LoanDayResp extends SuperResp {
    public Response data;

    /**
     * 返回对象
     */
    public static class Response implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;
        /**
         * 还款状态
         */
        public String repaymentStatus;
        /**
         * 贷款还款日
         */
        public String repaymentDay;
    }
}
