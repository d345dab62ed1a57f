/*
 * Builds the request for queryOverdueRepayMinAmtService. The only constructor takes the product
 * id, so every instance is built with one.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class BillOverdueAmtReq extends SuperReq {

	/** 支用产品ID */
	public String productId;

	public BillOverdueAmtReq(String productId) {
		super("queryOverdueRepayMinAmtService", "7000092");
		this.productId = productId;
	}
}
