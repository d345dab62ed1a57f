/*
 * Trial calculation request for a product, period, amount and repayment method; its two
 * constructors differ in how they set the optional fields.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * リクエスト
 */
public class TrialReq extends SuperReq {
    public TrialReq(String productId, String loanPeriod, String loanAmount, String repayment) {
        super("queryLoanTrialService", "7000027");
        this.productId = productId;
        this.loanPeriod = loanPeriod;
        this.loanAmount = loanAmount;
        this.repayment = repayment;
        // The short constructor blanks repaymentDay, tokenId and couponsId; tokenId is not
        // declared in this class, so it is a SuperReq field.
        this.repaymentDay = "";
        this.tokenId = "";
        this.couponsId = "";
    }

    public TrialReq(String productId, String loanPeriod, String loanAmount, String repayment, String repaymentDay, String couponsId) {
        super("queryLoanTrialService", "7000027");
        this.productId = productId;
        this.loanPeriod = loanPeriod;
        this.loanAmount = loanAmount;
        this.repayment = repayment;
        // This constructor takes repaymentDay and couponsId as given, nulls included, and leaves
        // tokenId as SuperReq set it.
        this.repaymentDay = repaymentDay;
        this.couponsId = couponsId;
    }

    /**
     * 借款产品ID
     */
    public String productId;
    /**
     * 借款期限
     */
    public String loanPeriod;
    /**
     * 借款金额
     */
    public String loanAmount;
    /**
     * 还款方式
     */
    public String repayment;
    /**
     * 还款日
     */
    public String repaymentDay = "";
    /**
     * 优惠券ID
     */
    public String couponsId;
}
