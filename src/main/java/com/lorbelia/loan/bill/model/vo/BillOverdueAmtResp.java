/*
 * Holds the response payload: a Serializable holder carrying one field, minRepayAmt, kept as a
 * string.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class BillOverdueAmtResp extends SuperResp {
	public Response data;

	public static class Response implements Serializable {
		private static final long serialVersionUID = -3115554122880636599L;
		public String minRepayAmt;

        public Response() {
        }
    }
}
