/*
 * Holds the response data as two strings, boolCode and boolCN. Neither is parsed into a boolean
 * here; both keep the text they were given.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class BillExistPeriodResp extends SuperResp {
	public Content data;

	public static class Content implements Serializable {
		private static final long serialVersionUID = -7916716492560903125L;
		public String boolCode;
		public String boolCN;

        public Content() {
        }
    }
}
