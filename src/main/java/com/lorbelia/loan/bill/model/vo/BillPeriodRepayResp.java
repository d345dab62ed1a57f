/*
 * Response to the current-amount-due query; the amount arrives as a string in
 * data.currentRepayAmount.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * 查询当前应还款金额
 */
public class BillPeriodRepayResp extends SuperResp {
    public RepayAmount data;
    public static class RepayAmount implements Serializable {
        private static final long serialVersionUID = -3115554122880636599L;
        public String currentRepayAmount;
    }
}
