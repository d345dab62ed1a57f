/*
 * Wraps the credit submission reply, whose data part holds a start and end date.
 */
package com.lorbelia.loan.credit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

public class CreditResp extends SuperResp {
    public Response data;

    /**
     * Response is Parcelable so it can travel in an Intent or Bundle. CREATOR is the static
     * factory that Android looks up to rebuild instances.
     */
    public static class Response implements Parcelable {
        public String startDate;
        public String endDate;

        /**
         * The fields must be read in the same order writeToParcel writes them, startDate then
         * endDate. Swapping either side would silently exchange the two values.
         */
        protected Response(Parcel in) {
            startDate = in.readString();
            endDate = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(startDate);
            dest.writeString(endDate);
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
}
