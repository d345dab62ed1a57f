/*
 * Models a reply listing bill rows: data carries a Response with a total, a select-all flag and a
 * list of QueryTypeRecord entries, one per row. Both Response and QueryTypeRecord implement
 * Parcelable by writing their fields in a fixed order and reading them back in that same order
 * through their CREATOR.
 */
package com.lorbelia.fastbill.bill.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

/**
 * 按类型查询订单
 */

public class QueryTypeResp extends SuperResp {

    public Response data;


    public static class Response implements Parcelable {
        public long totalAmt;
        public boolean isSelectAll;
        public List<QueryTypeRecord> list;


        /**
         * Reads totalAmt and then the flag byte, the same two values writeToParcel writes, in the
         * same order.
         */
        protected Response(Parcel in) {
            totalAmt = in.readLong();
            isSelectAll = in.readByte() != 0;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(totalAmt);
            dest.writeByte((byte) (isSelectAll ? 1 : 0));
        }
    }

    /**
     * One bill row; its fields mix int (rowNum, txnId, leftDays, stages, currentStage), long
     * (txnAmt), String and one boolean, and the Parcel order below depends on these exact types.
     */
    public static class QueryTypeRecord implements Parcelable {
        public int rowNum;
        public int txnId;
        public String txnAcctNo;
        public String txnStatus;
        public String billOrderId;
        public int leftDays;
        public long txnAmt;
        public String txnTime;
        public int stages;
        public int currentStage;
        public String currentStageName;
        public String repayDate;
        public String subMerchant;
        public String repayInfo;
        public boolean isRepaying;

        /**
         * Mirrors writeToParcel field for field: each readInt, readLong, readString or readByte
         * must match the call at the same position there, or every later field is read from the
         * wrong bytes.
         */
        protected QueryTypeRecord(Parcel in) {
            rowNum = in.readInt();
            txnId = in.readInt();
            txnAcctNo = in.readString();
            txnStatus = in.readString();
            billOrderId = in.readString();
            leftDays = in.readInt();
            txnAmt = in.readLong();
            txnTime = in.readString();
            stages = in.readInt();
            currentStage = in.readInt();
            currentStageName = in.readString();
            repayDate = in.readString();
            subMerchant = in.readString();
            repayInfo = in.readString();
            // isRepaying arrives as a byte; a 1 written for true reads back true, and a 0 reads
            // back false.
            isRepaying = in.readByte() != 0;
        }

        /**
         * CREATOR is what the Android Parcel machinery calls to rebuild a record, including each
         * element of a typed list; newArray returns an array filled with nulls.
         */
        public static final Creator<QueryTypeRecord> CREATOR = new Creator<QueryTypeRecord>() {
            @Override
            public QueryTypeRecord createFromParcel(Parcel in) {
                return new QueryTypeRecord(in);
            }

            @Override
            public QueryTypeRecord[] newArray(int size) {
                return new QueryTypeRecord[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(rowNum);
            dest.writeInt(txnId);
            dest.writeString(txnAcctNo);
            dest.writeString(txnStatus);
            dest.writeString(billOrderId);
            dest.writeInt(leftDays);
            dest.writeLong(txnAmt);
            dest.writeString(txnTime);
            dest.writeInt(stages);
            dest.writeInt(currentStage);
            dest.writeString(currentStageName);
            dest.writeString(repayDate);
            dest.writeString(subMerchant);
            dest.writeString(repayInfo);
            dest.writeByte((byte) (isRepaying ? 1 : 0));
        }
    }
}
