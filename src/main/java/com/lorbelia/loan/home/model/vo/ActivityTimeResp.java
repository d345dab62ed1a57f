/*
 * Response carrying an activity's start and end times as longs under data, with Response made
 * Parcelable so it can travel through Android Intents or Bundles.
 */
package com.lorbelia.loan.home.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

public class ActivityTimeResp extends SuperResp {
    public Response data;

    public static class Response implements Parcelable{
        public long activityStartTime;
        public long activityEndTime;

        public Response(){}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.activityStartTime);
            dest.writeLong(this.activityEndTime);
        }

        /**
         * Reads the two longs in the same order writeToParcel writes them, start then end;
         * swapping either side would exchange the two times.
         */
        protected Response(Parcel in) {
            this.activityStartTime = in.readLong();
            this.activityEndTime = in.readLong();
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
