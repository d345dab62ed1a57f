/*
 * Models a bill summary as Parcelable data. Response holds three amount strings, a loan flag, an
 * advance count and a list of per-product QuaryBillProductRespBean entries. Each entry repeats
 * those summary fields and adds a product name, a product number and a repay date. Both classes
 * write and read their values in a fixed order, and Response rebuilds its list through the bean's
 * CREATOR.
 */
package com.lorbelia.loan.bill.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class BillNewResp extends SuperResp {
    public Response data;

    public static class Response implements Parcelable {

        /**
         * The amounts stay strings as received; nothing here converts or sums them.
         */
        public String allUnRepayAmount;
        public String overdueUnRepayAmount;
        public String periodUnRepayAmount;

        public List<QuaryBillProductRespBean> list;

        public boolean isLoan;
        public int advanceCount;

        public Response() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Values are written as the three amounts, advanceCount, the list, then isLoan. This
            // is not the declaration order, which puts list and isLoan before advanceCount. The
            // Parcel constructor follows the write order, so both sides must change together.
            dest.writeString(this.allUnRepayAmount);
            dest.writeString(this.overdueUnRepayAmount);
            dest.writeString(this.periodUnRepayAmount);
            dest.writeInt(this.advanceCount);
            dest.writeTypedList(this.list);
            dest.writeByte(this.isLoan ? (byte) 1 : (byte) 0);
        }

        protected Response(Parcel in) {
            this.allUnRepayAmount = in.readString();
            this.overdueUnRepayAmount = in.readString();
            this.periodUnRepayAmount = in.readString();
            this.advanceCount = in.readInt();
            // The list is read after advanceCount and before the isLoan byte, the same slot
            // writeToParcel gave it.
            this.list = in.createTypedArrayList(QuaryBillProductRespBean.CREATOR);
            this.isLoan = in.readByte() != 0;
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

    public static class QuaryBillProductRespBean implements Parcelable {
        public String allUnRepayAmount;
        /**
         * currentRepayDate is held as a long and parceled with writeLong, right after
         * allUnRepayAmount.
         */
        public long currentRepayDate;
        public String overdueUnRepayAmount;
        public String periodUnRepayAmount;
        public int advanceCount;
        public String productName;
        public String productNo;
        public boolean isLoan;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eight values are written in declaration order, and the Parcel constructor reads the
            // same sequence with the same types.
            dest.writeString(this.allUnRepayAmount);
            dest.writeLong(this.currentRepayDate);
            dest.writeString(this.overdueUnRepayAmount);
            dest.writeString(this.periodUnRepayAmount);
            dest.writeInt(this.advanceCount);
            dest.writeString(this.productName);
            dest.writeString(this.productNo);
            // isLoan is written as one byte. On reading, any non-zero byte counts as true.
            dest.writeByte(this.isLoan ? (byte) 1 : (byte) 0);
        }

        public QuaryBillProductRespBean() {
        }

        protected QuaryBillProductRespBean(Parcel in) {
            this.allUnRepayAmount = in.readString();
            this.currentRepayDate = in.readLong();
            this.overdueUnRepayAmount = in.readString();
            this.periodUnRepayAmount = in.readString();
            this.advanceCount = in.readInt();
            this.productName = in.readString();
            this.productNo = in.readString();
            this.isLoan = in.readByte() != 0;
        }

        /**
         * Response uses this CREATOR when it rebuilds its list with createTypedArrayList.
         */
        public static final Creator<QuaryBillProductRespBean> CREATOR = new Creator<QuaryBillProductRespBean>() {
            @Override
            public QuaryBillProductRespBean createFromParcel(Parcel source) {
                return new QuaryBillProductRespBean(source);
            }

            @Override
            public QuaryBillProductRespBean[] newArray(int size) {
                return new QuaryBillProductRespBean[size];
            }
        };
    }
}
