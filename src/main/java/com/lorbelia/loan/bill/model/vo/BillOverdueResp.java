/*
 * Models an overdue bill response as Serializable data. data holds a total, mapped from the JSON
 * key totleRepayAmount, and a list of RepayPlan rows. Each row carries loan, overdue and
 * remaining-amount values.
 */
package com.lorbelia.loan.bill.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

public class BillOverdueResp extends SuperResp {
	public BillOverdue data;

	public static class BillOverdue implements Serializable {
		private static final long serialVersionUID = -3115554122880636599L;
		@SerializedName("totleRepayAmount")
		public String totalRepayAmount;
		public List<RepayPlan> repayList;

		public BillOverdue() {
		}
	}

	/**
	 * Compared with the Parcelable RepayPlan in BillOverdueNewResp, this row has no item type and
	 * no product fields. Its counts and amounts are strings, and its two dates are longs.
	 */
	public static class RepayPlan implements Serializable {
		private static final long serialVersionUID = -3115554122880636599L;
		public String loanInvoiceId;
		public String loanApplyId;
		public long preRepayDate;
		public long loanStartTime;
		public String overdueAmount;
		public String overdueDays;
		public String repayAmt;
		public String leftAmt;
		public String currentNum;
		public String perAmount;
		public String repayNum;
		public String loanAmount;
		public String leftTermNum;
		public String leftRepayPrincipal;
		public String leftRepayInterest;
		public String leftRepayOverdueFee;
		public String leftRepayFee;
		public String leftRepayManagementFee;
		public String advanceRepayPenalty;
		public boolean isRepaying;
        public RepayPlan() {
        }
    }
}
