/*
 * Request asking whether any of the given invoices are already being repaid.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.util.List;

/**
 * 查询发票的还款中状态
 */
public class InvocieRepayReq extends SuperReq {

	/**
	 * Stores the caller's list reference directly in the private field.
	 */
	public InvocieRepayReq(List<String> ids) {
		super("checkInvocieRepayService", "7000161");
		this.invoiceIdList = ids;
	}

	/**
	 * 发票id集
	 */
	private List<String> invoiceIdList;
}
