/*
 * Repayment order status response; status is a numeric code held as a string, plus a Chinese
 * label.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * 还款结果
 */
public class RepayStatusResp extends SuperResp{
	public RepayResultStatus data;
	
	public static class RepayResultStatus implements Serializable  {
		private static final long serialVersionUID = -3115554122880636599L;
		/**
		 * 无订单 0 失败 -1 成功 1执行中 2 待执行 3
		 */
		public String orderStatus;
		/**
		 * Display text for the status, shown as sent by the server.
		 */
		public String orderStatusCn;
	}
	
}
