/*
 * Response listing third-party insurers by short name and full name. Response writes its list as a
 * typed list and reads it back through InsuranceCompanyList.CREATOR, and each entry handles its
 * own two strings in a fixed order.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class QueryOtherInsuranceListResp extends SuperResp {
    public Response data;

    public static class Response implements Parcelable {
        /**
         * Each element is one insurer, despite the List suffix on the element type.
         */
        public List<InsuranceCompanyList> dataList;

        protected Response(Parcel in) {
            // Uses InsuranceCompanyList.CREATOR to match the typed list written by writeToParcel.
            dataList = in.createTypedArrayList(InsuranceCompanyList.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(dataList);
        }

        public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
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


    /**
     * One insurer entry with its short name and full name.
     */
    public static class InsuranceCompanyList implements Parcelable {

        public String insuranceCompanyAbbr;
        public String insuranceCompanyName;

        /**
         * Reads the short name before the full name, matching writeToParcel.
         */
        protected InsuranceCompanyList(Parcel in) {
            insuranceCompanyAbbr = in.readString();
            insuranceCompanyName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(insuranceCompanyAbbr);
            dest.writeString(insuranceCompanyName);
        }

        /**
         * Rebuilds one insurer entry from its two strings.
         */
        public static final Parcelable.Creator<InsuranceCompanyList> CREATOR = new Parcelable.Creator<InsuranceCompanyList>() {
            @Override
            public InsuranceCompanyList createFromParcel(Parcel source) {
                return new InsuranceCompanyList(source);
            }

            @Override
            public InsuranceCompanyList[] newArray(int size) {
                return new InsuranceCompanyList[size];
            }
        };
    }
}
