/*
 * Response for the bill summary; data holds amounts as strings, an advance-repayment count and the
 * current repayment date as a long.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * 获得我的账单数据
 */
public class BillResp extends SuperResp {

	public Bill data;
	
	public static class Bill implements Serializable {
		private static final long serialVersionUID = -3115554122880636599L;
		/**
		 * Gson reads isLoan straight from the JSON key of the same name.
		 */
		public boolean           isLoan;
		/** 逾期未还金额*/
		public String            overdueUnRepayAmount;
		/** 本期未还金额 */
		public String            periodUnRepayAmount;
		/** 总未还款金额*/
		public String            allUnRepayAmount;
		/** 共提前还款次数 */
		public int               advanceCount;
		/** 当期还款日*/
		public long              currentRepayDate;
		
	}
}
