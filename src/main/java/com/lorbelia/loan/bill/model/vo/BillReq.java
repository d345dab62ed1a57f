/*
 * Request for the user's bill summary; it needs no parameters.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 获得账单请求
 */
public class BillReq extends SuperReq {

	public BillReq() {
		super("queryBillService", "7000032");
	}
}
