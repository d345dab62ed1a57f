/*
 * Holds the parsed reply to the repayment detail query: data carries the repayment's overall
 * fields plus a list of RepayInfo breakdowns, each with a loanApplyId and its principal, interest
 * and fee parts.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

public class RepayRecordDetailsResp extends SuperResp {

    public Response data;

    public static class Response implements Serializable {

        private static final long serialVersionUID = 156202675564570845L;

        /**
         * Gson leaves this null when the reply omits it, so readers must check before iterating.
         */
        public List<RepayInfo> repayDetails;
        /**
         * Dates here are longs while every amount is a String, so callers must parse amounts
         * before doing arithmetic on them.
         */
        public long repayDate;
        public String branchName;
        public String repayAmountTotal;
        public String repayMethodCn;
        public String repayStatusCn;
        public String failedReason;
        public String repayCode;
        public String repayCodeDesc;
        /**
         * 还款账户
         */
        public String repayAccount;
        public String repayMethod;
        public String randomCode;
        public String repayStatus;
    }

    public static class RepayInfo implements Serializable {

        private static final long serialVersionUID = 156202675564570845L;

        /**
         * 借据编号
         */
        public String loanApplyId;
        /**
         * 借款金额
         */
        public String loanAmount;
        /**
         * 还款日期
         */
        public long loanDate;
        /**
         * 还款金额
         */
        public String repayAmount;
        /**
         * 还款本金
         */
        public String principal;
        /**
         * 利息
         */
        public String interestFee;
        /**
         * 服务费
         */
        public String termFee;
        /**
         * 逾期费
         */
        public String overdueFee;
        /**
         * 催缴费
         */
        public String repaypenalty;
    }
}
