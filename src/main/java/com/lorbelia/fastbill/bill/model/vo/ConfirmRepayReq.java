/*
 * Models the request that submits a repayment: the constructor fixes the SuperReq pair
 * "repaymentByTypeService"/"a000410" and copies the five caller values into public fields.
 */
package com.lorbelia.fastbill.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 提交还款 请求
 */
public class ConfirmRepayReq extends SuperReq {
    /**
     * 还款类型
     */
    public String repaymentType;

    /**
     * 还款令牌 明细的
     */
    public String repayToken;

    /**
     * 支付类型
     */
    public String payType;

    /**
     * 还款总金额
     */
    public long totalRepayAmt;

    /**
     * 交易密码
     */
    public String tradePwd;

    public ConfirmRepayReq(String repaymentType, String repayToken, String payType, long totalRepayAmt, String tradePwd) {
        // Every instance passes the same two literals to SuperReq; only the fields assigned below
        // vary per call, and none of them is checked or defaulted here.
        super("repaymentByTypeService", "a000410");

        this.repaymentType = repaymentType;
        this.repayToken = repayToken;
        this.payType = payType;
        this.totalRepayAmt = totalRepayAmt;
        this.tradePwd = tradePwd;
    }
}
