/*
 * Request for queryBankCard under the service name queryMainAccountService; requestType is the
 * only value the caller supplies.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class BankCardReq extends SuperReq {

	public int requestType;

	public BankCardReq(int requestType) {
		super("queryMainAccountService", "7000028");
		this.requestType = requestType;
	}

}
