/*
 * Request under the service name realNameBindCardMessageService carrying phone, real name, card
 * number and ID number. Unlike the bind request, its fields have no "" defaults, so any null
 * passed in is kept.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class BankCardSmsReq extends SuperReq {

	public String telephone;
	public String realName;
	public String account; // 卡号
	public String certificateNo; // 身份证号

	public BankCardSmsReq(String telephone, String realName, String account, String certificateNo) {
		super("realNameBindCardMessageService", "600005");
		this.telephone = telephone;
		this.realName = realName;
		this.account = account;
		this.certificateNo = certificateNo;
	}

}
