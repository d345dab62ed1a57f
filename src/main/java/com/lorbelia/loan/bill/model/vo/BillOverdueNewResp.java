/*
 * Models an overdue bill response in three Parcelable levels: Response holds a total and a list of
 * Bill groups. Each Bill carries product details, an invalid repay time window and a list of
 * RepayPlan rows. Every writeToParcel has a Parcel constructor that reads the same values in the
 * same order, and each list is rebuilt through the child's CREATOR. RepayPlan also implements
 * ItemTypeEntity and tells title rows from normal rows by whether productName is set.
 */
package com.lorbelia.loan.bill.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.view.recyclerview.entity.ItemTypeEntity;

import java.util.List;

public class BillOverdueNewResp extends SuperResp {
    /**
     * These are the item types returned by RepayPlan.getItemType: TITLE when productName is
     * non-empty, NOMAL otherwise.
     */
    public static final int NOMAL = 0;
    public static final int TITLE = 1;

    public Response data;

    public static class Response implements Parcelable {
        /**
         * Maps the JSON key totleRepayAmount onto totalRepayAmount; Bill uses the same mapping for
         * its own total.
         */
        @SerializedName("totleRepayAmount")
        public String totalRepayAmount;
        public List<Bill> list;

        public Response() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The total is written first and then the list; the Parcel constructor reads them in
            // that order.
            dest.writeString(this.totalRepayAmount);
            dest.writeTypedList(this.list);
        }

        protected Response(Parcel in) {
            this.totalRepayAmount = in.readString();
            this.list = in.createTypedArrayList(Bill.CREATOR);
        }

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }

    /**
     * Groups repay plans under one product. The JSON key productClassId feeds productClass.
     */
    public static class Bill implements Parcelable {
        @SerializedName("totleRepayAmount")
        public String totalRepayAmount;
        public String invalidRepayBeginTime;
        public String invalidRepayEndTime;
        public List<RepayPlan> repayList;
        public String productName;
        public String productNo;
        @SerializedName("productClassId")
        public String productClass;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Bill constructor reads these seven values in the same order. A change on one side
         * must be made on the other.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.totalRepayAmount);
            dest.writeString(this.invalidRepayBeginTime);
            dest.writeString(this.invalidRepayEndTime);
            // The list sits in the middle of the sequence, so the reader must call
            // createTypedArrayList at exactly this point, between the two time strings and
            // productName.
            dest.writeTypedList(this.repayList);
            dest.writeString(this.productName);
            dest.writeString(this.productNo);
            dest.writeString(this.productClass);
        }

        public Bill() {
        }

        protected Bill(Parcel in) {
            this.totalRepayAmount = in.readString();
            this.invalidRepayBeginTime = in.readString();
            this.invalidRepayEndTime = in.readString();
            // The simple name RepayPlan resolves to the nested class in this response, not to the
            // RepayPlan classes in BillAllResp or BillOverdueResp.
            this.repayList = in.createTypedArrayList(RepayPlan.CREATOR);
            this.productName = in.readString();
            this.productNo = in.readString();
            this.productClass = in.readString();
        }

        public static final Creator<Bill> CREATOR = new Creator<Bill>() {
            @Override
            public Bill createFromParcel(Parcel source) {
                return new Bill(source);
            }

            @Override
            public Bill[] newArray(int size) {
                return new Bill[size];
            }
        };
    }

    /**
     * Represents one row in a bill's repay list. currentNum, repayNum and leftTermNum are strings
     * here, unlike the int counts in BillAdvanceNewResp.BillDetail.
     */
    public static class RepayPlan implements Parcelable, ItemTypeEntity {
        public String loanInvoiceId;
        public String loanApplyId;
        public String perAmount;
        public String overdueAmount;
        public String overdueDays;
        public String leftAmt;
        public String repayAmt;
        public String currentNum;
        public String repayNum;
        public String leftTermNum;
        public long preRepayDate;
        public long loanStartTime;
        public String loanAmount;
        public String leftRepayPrincipal;
        public String leftRepayInterest;
        public String leftRepayFee;
        public String leftRepayManagementFee;
        public String leftRepayOverdueFee;
        public String advanceRepayPenalty;
        public boolean isRepaying;
        public String productId;
        public String productName;
        public String productNo;
        public String repayCode;
        public String repayCodeDesc;
        public String productClass;
        public String fundChannelCode;

        @Override
        public int getItemType() {
            // isRepaying plays no part in the item type. For example, a null or empty productName
            // gives NOMAL (0), while any non-empty name gives TITLE (1), even when every loan
            // field is empty.
            if (TextUtils.isEmpty(productName)) {
                return NOMAL;
            }
            return TITLE;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Twenty-seven values are written in declaration order, with types that match the
            // reader. The two dates are longs, isRepaying is one byte, and everything else is a
            // string.
            dest.writeString(this.loanInvoiceId);
            dest.writeString(this.loanApplyId);
            dest.writeString(this.perAmount);
            dest.writeString(this.overdueAmount);
            dest.writeString(this.overdueDays);
            dest.writeString(this.leftAmt);
            dest.writeString(this.repayAmt);
            dest.writeString(this.currentNum);
            dest.writeString(this.repayNum);
            dest.writeString(this.leftTermNum);
            dest.writeLong(this.preRepayDate);
            dest.writeLong(this.loanStartTime);
            dest.writeString(this.loanAmount);
            dest.writeString(this.leftRepayPrincipal);
            dest.writeString(this.leftRepayInterest);
            dest.writeString(this.leftRepayFee);
            dest.writeString(this.leftRepayManagementFee);
            dest.writeString(this.leftRepayOverdueFee);
            dest.writeString(this.advanceRepayPenalty);
            // isRepaying sits mid-sequence, between advanceRepayPenalty and productId. It goes out
            // as one byte, and any non-zero byte reads back as true.
            dest.writeByte(this.isRepaying ? (byte) 1 : (byte) 0);
            dest.writeString(this.productId);
            dest.writeString(this.productName);
            dest.writeString(this.productNo);
            dest.writeString(this.repayCode);
            dest.writeString(this.repayCodeDesc);
            dest.writeString(this.productClass);
            dest.writeString(this.fundChannelCode);
        }

        public RepayPlan() {
        }

        protected RepayPlan(Parcel in) {
            this.loanInvoiceId = in.readString();
            this.loanApplyId = in.readString();
            this.perAmount = in.readString();
            this.overdueAmount = in.readString();
            this.overdueDays = in.readString();
            this.leftAmt = in.readString();
            this.repayAmt = in.readString();
            this.currentNum = in.readString();
            this.repayNum = in.readString();
            this.leftTermNum = in.readString();
            this.preRepayDate = in.readLong();
            this.loanStartTime = in.readLong();
            this.loanAmount = in.readString();
            this.leftRepayPrincipal = in.readString();
            this.leftRepayInterest = in.readString();
            this.leftRepayFee = in.readString();
            this.leftRepayManagementFee = in.readString();
            this.leftRepayOverdueFee = in.readString();
            this.advanceRepayPenalty = in.readString();
            this.isRepaying = in.readByte() != 0;
            this.productId = in.readString();
            this.productName = in.readString();
            this.productNo = in.readString();
            this.repayCode = in.readString();
            this.repayCodeDesc = in.readString();
            this.productClass = in.readString();
            this.fundChannelCode = in.readString();
        }

        /**
         * Bill uses this CREATOR to rebuild repayList from a Parcel.
         */
        public static final Creator<RepayPlan> CREATOR = new Creator<RepayPlan>() {
            @Override
            public RepayPlan createFromParcel(Parcel source) {
                return new RepayPlan(source);
            }

            @Override
            public RepayPlan[] newArray(int size) {
                return new RepayPlan[size];
            }
        };
    }
}
