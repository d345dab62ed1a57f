/*
 * Result of the repayment check; data.status carries the single boolean answer from the server.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class CheckRepayResp extends SuperResp{
	public Status data;
	
	public static class Status implements Serializable {
		private static final long serialVersionUID = -3115554122880636599L;
		public boolean status;
	}
}
