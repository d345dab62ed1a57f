/*
 * Response wrapper whose data holds a list of per-bank entries, each with four string fields. Both
 * nested types implement Parcelable, so the result can travel in an Intent or Bundle. Each writes
 * its fields in the exact order its Parcel constructor reads them.
 */
package com.lorbelia.fastbill.record.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class BankLimitInfoQueryResp extends SuperResp {

    public Response data;

    public static class Response implements Parcelable {
        public List<InfoBean> lis;

        protected Response(Parcel in) {
            // createTypedArrayList returns null when writeTypedList was given a null list, so lis
            // may be null after a round trip.
            lis = in.createTypedArrayList(InfoBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(lis);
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

    public static class InfoBean implements Parcelable {
        public String bankName;
        public String singleLimit;
        public String todayLimit;
        public String banCode;

        /**
         * Reads must follow writeToParcel field for field, so a new field has to be added at the
         * same position in both methods.
         */
        protected InfoBean(Parcel in) {
            bankName = in.readString();
            singleLimit = in.readString();
            todayLimit = in.readString();
            banCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankName);
            dest.writeString(singleLimit);
            dest.writeString(todayLimit);
            dest.writeString(banCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel in) {
                return new InfoBean(in);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };
    }
}
