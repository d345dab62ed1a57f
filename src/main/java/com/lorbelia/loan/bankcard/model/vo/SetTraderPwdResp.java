/*
 * Response extending SuperResp whose data object carries only a boolean status, false when not
 * set.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class SetTraderPwdResp extends SuperResp {

	/**
	 * status : true
	 */

	public Response data;

	public static class Response implements Serializable {

		private static final long serialVersionUID = 156202675564570845L;
		public boolean status;
	}

}
