/*
 * Trial-calculation result: totals for amount, principal and fee, plus a per-fee breakdown list,
 * all as strings.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

/**
 * 试算返回参数
 */
public class BillTrialResp extends SuperResp{
	public BillTrial data;
	
	public static class BillTrial implements Serializable {
		public static final long serialVersionUID = -3115554122880636599L;
		/**
		 * Each FeeInfo pairs a fee code name and a Chinese display name with its amount.
		 */
		public List<FeeInfo> feeInfoList;
		/**还款金额*/
		public String repayAmount;
		/**还款本金*/
		public String repayPrincipalAmount;
		/**还款手续费*/
		public String repayFeeAmount;
	}
	
	/**
	 * Fee amount is text, so summing fees needs parsing by the caller.
	 */
	public static class FeeInfo implements Serializable{
		private static final long serialVersionUID = -3115554122880636599L;
		public String feeName;
		public String feeAmount;
		public String feeNameCn;
	}
	
	
}
