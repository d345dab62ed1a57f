/*
 * Holds the result of a repayment query as a SuperResp whose data payload is a Parcelable
 * Response, so it can travel in an Intent or Bundle and be rebuilt later. All seven payload fields
 * are strings, written and read in one fixed order.
 */
package com.lorbelia.fastbill.record.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

public class FBQueryRepaymentResultResp extends SuperResp {

    public Response data;

    public static class Response implements Parcelable {

        public String repayStatus;
        public String repayDesc;

        /**
         * 支付方式
         */
        public String payTypeDesc;
        public String repayAmtStr;
        public String repayAmtSuccStr;
        public String repayAmtFailStr;
        public String repayMsgInfo;


        /**
         * Reads the fields in exactly the order writeToParcel writes them. Parcel strings carry no
         * names, so reordering either side without the other would shift values into the wrong
         * fields.
         */
        protected Response(Parcel in) {
            repayStatus = in.readString();
            repayDesc = in.readString();
            payTypeDesc = in.readString();
            repayAmtStr = in.readString();
            repayAmtSuccStr = in.readString();
            repayAmtFailStr = in.readString();
            repayMsgInfo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(repayStatus);
            dest.writeString(repayDesc);
            dest.writeString(payTypeDesc);
            dest.writeString(repayAmtStr);
            dest.writeString(repayAmtSuccStr);
            dest.writeString(repayAmtFailStr);
            dest.writeString(repayMsgInfo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable: the platform calls createFromParcel to rebuild a Response and
         * newArray to allocate typed arrays of them.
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
