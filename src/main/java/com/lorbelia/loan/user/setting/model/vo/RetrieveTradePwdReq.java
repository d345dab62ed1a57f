/*
 * Request to recover the trade password, built from the new password, the ID number, the phone and
 * a serial number.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RetrieveTradePwdReq extends SuperReq {
	public String authPassword;//新密码
	public String certificateNo;
	public String telephone;
	public String operateSerialNumber;

	public RetrieveTradePwdReq(String newPwd,
							   String certificateNo,
							   String telephone,
							   String operateSerialNumber) {
		super("retrieveTraderPasswordService", "600019");

		// The newPwd argument is stored in authPassword, so the parameter and field names differ.
		// certificateNo comes before telephone in the argument list, and both are Strings.
		this.authPassword = newPwd;
		this.telephone = telephone;
		this.certificateNo = certificateNo;
		this.operateSerialNumber=operateSerialNumber;
	}
}
