/*
 * Trial-calculation request: sends invoice ids, a repayment kind and an amount to
 * repayTrialService.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 试算请求
 */
public class BillTrialReq extends SuperReq {
    /**
     * 发送服务器试算费用类型
     */
    public String  repayKind;
    public String loanInvoiceIds;
	public String trialAmount;
    /**
     * Argument order is ids, then kind, then amount; swapping the string arguments compiles
     * without error.
     */
    public BillTrialReq(String loanInvoiceIds,String type,String trialAmount) {
        super("repayTrialService", "7000038");
        this.loanInvoiceIds = loanInvoiceIds;
        repayKind = type;
        this.trialAmount = trialAmount;
    }
}
