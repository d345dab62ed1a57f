/*
 * Loan application request sent to confirmWdLoanService with code 7000031. Callers fill in the
 * per-loan values through the setters. loanUnit, loanPurpose, identifySource, payChannel and
 * couponsId start from their initializers and have no setters, so they keep those values unless a
 * caller assigns the public field directly. The loanPurpose default "9" is the same key that
 * PickerLoanPurpose moves to the end of its list.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.io.Serializable;

/**
 * 提交申请借款-Req类
 */
public class LoanReq extends SuperReq implements Serializable {
    /**
     * Fixed version id for Java serialization of this request.
     */
    private static final long serialVersionUID = 1L;

    public LoanReq() {
        super("confirmWdLoanService", "7000031");
    }

    /**
     * 产品ID
     */
    public String productId;

    /**
     * 还款账号
     */
    public String repaymentAccountId;

    /**
     * 还款方式
     */
    public String repaymentMethod;

    /**
     * 借款金额
     */
    public String loanAmount;

    /**
     * 借款期限
     */
    public String loanPeriod;

    /**
     * 借款单位
     */
    public String loanUnit = "4";

    /**
     * 放款账号
     */
    public String payLoanAccountId;

    /**
     * 借款利率
     */
    public String loanInterestRate;

    /**
     * 借款用途
     */
    public String loanPurpose = "9";

    /**
     * 客户唯一识别码
     */
    public String identifySource = "111111111111";

    /**
     * 放款渠道
     */
    public String payChannel = "1";

    /**
     * 优惠券ID
     */
    public String couponsId = "";

    /**
     * 产品分类
     */
    public String productClass;

    /**
     * 交易密码
     */
    public String traderPassword;

    /**
     * 产品类型
     */
    public String productType;

    /**
     * 还款日
     */
    public String repaymentDay;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRepaymentAccountId(String repaymentAccountId) {
        this.repaymentAccountId = repaymentAccountId;
    }

    public void setRepaymentMethod(String repaymentMethod) {
        this.repaymentMethod = repaymentMethod;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setLoanPeriod(String loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    /**
     * The setter name differs from the field it writes, which is payLoanAccountId.
     */
    public void setLoanPayAccountId(String payLoanAccountId) {
        this.payLoanAccountId = payLoanAccountId;
    }

    public void setLoanInterestRate(String loanInterestRate) {
        this.loanInterestRate = loanInterestRate;
    }

    public void setProductClass(String productClass) {
        this.productClass = productClass;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Writes repaymentDay, despite the shorter parameter name.
     */
    public void setRepayDay(String repayDay) {
        this.repaymentDay = repayDay;
    }

    /**
     * Held as a plain public String; when this password is rejected, the response's pwdErrorCode,
     * pwdErrorCount and freezingTime describe the rejection.
     */
    public void setTraderPassword(String traderPassword) {
        this.traderPassword = traderPassword;
    }
}
