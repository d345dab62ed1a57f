/*
 * Response with one insurer's short name, full name and authorization flag. InsuranceAuthData is
 * Parcelable, and its constructor and writeToParcel handle the three strings in the same order.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

public class QueryInsuranceAuthResp extends SuperResp {
    public InsuranceAuthData data;

    public static class InsuranceAuthData implements Parcelable {

        public String insuranceCompanyAbbr;
        public String insuranceCompanyName;
        public String authorizationFlag;

        /**
         * Order here must match writeToParcel: short name, full name, then flag.
         */
        protected InsuranceAuthData(Parcel in) {
            insuranceCompanyAbbr = in.readString();
            insuranceCompanyName = in.readString();
            authorizationFlag = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(insuranceCompanyAbbr);
            dest.writeString(insuranceCompanyName);
            dest.writeString(authorizationFlag);
        }

        /**
         * Rebuilds an InsuranceAuthData from the three strings in write order.
         */
        public static final Parcelable.Creator<InsuranceAuthData> CREATOR = new Parcelable.Creator<InsuranceAuthData>() {
            @Override
            public InsuranceAuthData createFromParcel(Parcel source) {
                return new InsuranceAuthData(source);
            }

            @Override
            public InsuranceAuthData[] newArray(int size) {
                return new InsuranceAuthData[size];
            }
        };
    }
}
