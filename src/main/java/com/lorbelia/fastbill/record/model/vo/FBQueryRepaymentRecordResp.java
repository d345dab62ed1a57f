/*
 * Repayment record response whose data is a flat Parcelable of six strings: title, status and its
 * text, pay type, amount and explanation.
 */
package com.lorbelia.fastbill.record.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

public class FBQueryRepaymentRecordResp extends SuperResp{

    public Response data;

    public static class Response implements Parcelable {

        public String title;
        /**
         * 状态
         */
        public String status;
        public String statusStr;
        /**
         * 还款方式
         */
        public String payType;
        /**
         * 还款金额
         */
        public String repayAmt;
        /**
         * 说明
         */
        public String repayExplain;

        /**
         * All six fields are strings, read in the order title, status, statusStr, payType,
         * repayAmt, repayExplain to match writeToParcel. Null strings survive the round trip.
         */
        protected Response(Parcel in) {
            this.title = in.readString();
            this.status = in.readString();
            this.statusStr = in.readString();
            this.payType = in.readString();
            this.repayAmt = in.readString();
            this.repayExplain = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.status);
            dest.writeString(this.statusStr);
            dest.writeString(this.payType);
            dest.writeString(this.repayAmt);
            dest.writeString(this.repayExplain);
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets a Response be rebuilt from a Parcel, either directly or through readParcelable.
         */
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
}
