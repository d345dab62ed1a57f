/*
 * Models a bill response in three Serializable levels rather than Parcelable ones. BillAll holds a
 * total and a list of RepayAll groups, and each group holds its own list of RepayPlan rows.
 * RepayPlan reports its item type straight from the type field, so NOMAL or TITLE only applies if
 * whoever builds the list sets type.
 */
package com.lorbelia.loan.bill.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.view.recyclerview.entity.ItemTypeEntity;

import java.io.Serializable;
import java.util.List;

public class BillAllResp extends SuperResp {
	public final static int NOMAL = 0;
	public final static int TITLE = 1;

	public BillAll data;

	public static class BillAll implements Serializable {
		private static final long serialVersionUID = -3115554122880636599L;
		/**
		 * The JSON key is spelled totleRepayAmount; this annotation maps it onto totalRepayAmount.
		 */
		@SerializedName("totleRepayAmount")
		public String totalRepayAmount;
		public List<RepayAll> repayAllList;

		public BillAll() {
		}
	}

	public static class RepayAll implements Serializable {
		private static final long serialVersionUID = -3115554122880636599L;
		public String repayPlanStatus;
		public String repayPlanStatusCn;
		public String repaySameAmount;
		public long repaySameDay;
		public List<RepayPlan> repayList;
	}

	public static class RepayPlan implements ItemTypeEntity, Serializable {
		private static final long serialVersionUID = -3115554122880636599L;
		public String loanInvoiceId;
		public String loanApplyId;
		public long preRepayDate;
		public String productName;
		public String productNo;
		/**
		 * The JSON key productClassId is mapped onto the productClass field.
		 */
		@SerializedName("productClassId")
		public String productClass;
		public long loanDate;
		public int currentNum;
		public int repayNum;

		public String leftAmt;
		public String repayCode;
		public String repayCodeDesc;
		public String leftRepayPrincipal;
		public String leftRepayInterest;
		public String leftRepayOverdueFee;
		public String leftRepayFee;
		public String leftRepayManagementFee;
		public String advanceRepayPenalty;
		public String loanAmount;

		public int type;// 0 正常的，1 标题

        public RepayPlan() {
        }

		@Override
		public int getItemType() {
			return type;
		}

	}
}
