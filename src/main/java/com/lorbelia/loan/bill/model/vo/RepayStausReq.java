/*
 * Polls the status of one repayment order by its order id.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 当前的还款状态
 */
public class RepayStausReq extends SuperReq {

	public RepayStausReq(String s) {
		super("queryRepayOrderStatusService", "7000089");
		this.orderId = s;
	}

	public String orderId;
}
