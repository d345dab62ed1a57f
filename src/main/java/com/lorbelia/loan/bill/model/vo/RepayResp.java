/*
 * Result of submitting a repayment order, with lock state, password error details and the new
 * order id.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class RepayResp extends SuperResp {
	public RepayResult data;
	
	public static class RepayResult implements Serializable{
		private static final long serialVersionUID = -3115554122880636599L;
		public long freezingTime;//	freezingTime 剩余冻结时间
		public String pwdErrorCode;
		public int pwdErrorCount;
		public boolean status;//是否锁定 
		public String randomCode ;
		/**
		 * Order id to pass to RepayStausReq when polling the result.
		 */
		public String orderId;
	}
}
