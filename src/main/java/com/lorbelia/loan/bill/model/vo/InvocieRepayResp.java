package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

/**
 * 是否存在还款中的发票
 */
public class InvocieRepayResp extends SuperResp {

	/**
	 * true，存在 不允许还款 false，不存在 允许还款
	 */
	public String data;
}
