/*
 * Asks checkRepayService whether repayment may go ahead for the given invoice ids and kind.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class CheckRepayReq extends SuperReq{
	
	public String repayKind;
	public String loanInvoiceIds;
	/**
	 * Takes ids first and kind second, the reverse of the field order.
	 */
	public CheckRepayReq(String ids,String k) {
		super("checkRepayService", "2000002");
		repayKind = k;
		loanInvoiceIds = ids;
	}

}
