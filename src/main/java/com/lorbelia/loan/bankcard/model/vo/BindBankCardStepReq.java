/*
 * Request for queryBindBankCardStep under the service name queryCardBankStepService; step is the
 * only value the caller supplies.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class BindBankCardStepReq extends SuperReq {

	public String step;// 请求类型
	public BindBankCardStepReq(String step) {
		super("queryCardBankStepService", "7000156");
		this.step = step;
	}
}
