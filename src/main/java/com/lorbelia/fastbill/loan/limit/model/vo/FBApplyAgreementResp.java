/*
 * Holds the agreement reply as a list of entries, each with a name, a url and an ext1 string.
 * Entries are Parcelable so they can be passed between Android components, and their only
 * constructor takes a Parcel.
 */
package com.lorbelia.fastbill.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class FBApplyAgreementResp extends SuperResp {

    public List<Response> data;

    public static class Response implements Parcelable {
        public String name;
        public String url;
        public String ext1;

        /**
         * Reads name, url and ext1 in the order writeToParcel writes them, so the two must change
         * together.
         */
        protected Response(Parcel in) {
            name = in.readString();
            url = in.readString();
            ext1 = in.readString();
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
            dest.writeString(name);
            dest.writeString(url);
            dest.writeString(ext1);
        }
    }
}
