/*
 * Loan list response: data wraps orderList, a list of loan records holding amount, stage count,
 * name, time and status fields. Both nested classes are Parcelable and write their fields in the
 * order their Parcel constructors read them, so a parsed list passes through a Parcel intact.
 */
package com.lorbelia.fastbill.record.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class FBLoanRecordResp extends SuperResp{

    public Response data;

    public static class Response implements Parcelable{
        public List<FBLoanRecord> orderList;

        protected Response(Parcel in) {
            // A null orderList stays null after the round trip, since createTypedArrayList returns
            // null for a list written as null.
            orderList = in.createTypedArrayList(FBLoanRecord.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(orderList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }

    /**
     * One loan record. payAmt is a string, while stages is an int and txnTime a long, so those two
     * use readInt and readLong.
     */
    public static class FBLoanRecord implements Parcelable {

        public String memberCode;
        /**
         * 金额
         */
        public String payAmt;
        /**
         * 期数
         */
        public int stages;
        /**
         * 名称
         */
        public String txnName;
        /**
         * 时间
         */
        public long txnTime;
        /**
         * 年月
         */
        public String yearMonth;
        /**
         * 日期描述
         */
        public String dateDesc;
        /**
         * 状态
         */
        public String status;
        /**
         * 状态展示
         */
        public String statusDesc;
        /**
         * 借款流水号
         */
        public String txnId;

        /**
         * The sequence is memberCode, payAmt, stages as an int, txnName, txnTime as a long, then
         * five strings. Any mismatch with writeToParcel would shift every later field.
         */
        protected FBLoanRecord(Parcel in) {
            this.memberCode = in.readString();
            this.payAmt = in.readString();
            this.stages = in.readInt();
            this.txnName = in.readString();
            // txnTime is a long and takes eight bytes in the Parcel, so reading it as an int would
            // misalign everything after it.
            this.txnTime = in.readLong();
            this.yearMonth = in.readString();
            this.dateDesc = in.readString();
            this.status = in.readString();
            this.statusDesc = in.readString();
            this.txnId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.memberCode);
            dest.writeString(this.payAmt);
            dest.writeInt(this.stages);
            dest.writeString(this.txnName);
            dest.writeLong(this.txnTime);
            dest.writeString(this.yearMonth);
            dest.writeString(this.dateDesc);
            dest.writeString(this.status);
            dest.writeString(this.statusDesc);
            dest.writeString(this.txnId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in Response to rebuild each orderList element.
         */
        public static final Creator<FBLoanRecord> CREATOR = new Creator<FBLoanRecord>() {
            @Override
            public FBLoanRecord createFromParcel(Parcel in) {
                return new FBLoanRecord(in);
            }

            @Override
            public FBLoanRecord[] newArray(int size) {
                return new FBLoanRecord[size];
            }
        };
    }
}
