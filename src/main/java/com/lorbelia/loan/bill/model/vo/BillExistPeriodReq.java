/*
 * Builds the request for queryIfExistCurrentService. Its only field is the user id, read from
 * UserInfo when the request object is created.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.common.model.SuperReq;

public class BillExistPeriodReq extends SuperReq {
	private String userId = UserInfo.getInstance().getUserId();

	public BillExistPeriodReq() {
		super("queryIfExistCurrentService", "7000094");
	}
}
