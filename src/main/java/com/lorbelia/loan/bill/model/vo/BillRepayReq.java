/*
 * Request that submits a repayment order; repayKind comes from the constructor, and the amounts,
 * account details, invoice ids and trade password are filled in through setters or public fields
 * before sending.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.io.Serializable;

/**
 * 提交还款订单请求
 */
public class BillRepayReq extends SuperReq implements Serializable {
    private static final long serialVersionUID = 4976582491895945901L;

    /**
     * The only constructor requires the repayment kind; the other fields stay null or false until
     * set.
     */
    public BillRepayReq(String k) {
        super("applyAndConfirmRepayOrderService", "7000039");
        repayKind = k;
    }
    
	public String  repayKind;
    public String repayAmount;//还款总额，String类型，例：201.00

    /**
     * Public and also exposed through an isBankRepay/setBankRepay pair, so either form reads the
     * same value.
     */
    public boolean bankRepay;

    public boolean isBankRepay() {
        return bankRepay;
    }

    public void setBankRepay(boolean bankRepay) {
        this.bankRepay = bankRepay;
    }

    /**
     * Account holder name and account set separately; nothing here checks that both are given
     * together.
     */
    public String personAccountName;
    public String personAccount;
    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public void setPersonAccountName(String personAccountName) {
        this.personAccountName = personAccountName;
    }

    public void setPersonAccount(String personAccount) {
        this.personAccount = personAccount;
    }

    public String repayPrincipalAmount;//还款本金，String类型
    public void setRepayPrincipalAmount(String repayPrincipalAmount) {
        this.repayPrincipalAmount = repayPrincipalAmount;
    }
    public String repayFeeAmount;//手续费，String类型
    public void setRepayFeeAmount(String repayFeeAmount) {
        this.repayFeeAmount = repayFeeAmount;
    }
    public String tradePwd;//交易密码，String类型
    public void setTradePwd(String tradePwd) {
        this.tradePwd = tradePwd;
    }
    /**
     * Ids are carried as one string, not a list, so callers must join them before setting.
     */
    public String loanInvoiceIds;//借款账单
    public void setLoanInvoiceIds(String loanInvoiceIds) {
        this.loanInvoiceIds = loanInvoiceIds;
    }

    /**
     * Carries the amount used for the earlier trial calculation, alongside the actual repayAmount.
     */
    public String trialAmount;

    public void setTrialAmount(String trialAmount) {
        this.trialAmount = trialAmount;
    }
}
