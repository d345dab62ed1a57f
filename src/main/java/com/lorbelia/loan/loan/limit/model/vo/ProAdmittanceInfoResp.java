/*
 * Response whose data holds ten strings about an application, such as city, amount, period and
 * house details. ProAdmittanceInfo is both Serializable and Parcelable: writeToParcel writes the
 * ten strings and CREATOR rebuilds an object from a Parcel through the protected constructor.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * 获取审批信息
 */
public class ProAdmittanceInfoResp extends SuperResp implements Serializable {

    public ProAdmittanceInfo data;

    public static class ProAdmittanceInfo implements Parcelable, Serializable {
        public String city;
        public String applyPeriod;
        public String applyAmount;
        public String houses;
        public String introducerName;
        public String introducerMobile;
        public String attacheMobile;
        public String houseType;
        public String houseAcreage;
        public String houseValue;

        /**
         * Reads fields in exactly the order writeToParcel writes them; a new field must go at the
         * same position on both sides, or later values land in the wrong fields.
         */
        protected ProAdmittanceInfo(Parcel in) {
            city = in.readString();
            applyPeriod = in.readString();
            applyAmount = in.readString();
            houses = in.readString();
            introducerName = in.readString();
            introducerMobile = in.readString();
            attacheMobile = in.readString();
            houseType = in.readString();
            houseAcreage = in.readString();
            houseValue = in.readString();
        }

        /**
         * Parcelable looks up this static field to unmarshal; newArray only allocates an array of
         * nulls.
         */
        public static final Creator<ProAdmittanceInfo> CREATOR = new Creator<ProAdmittanceInfo>() {
            @Override
            public ProAdmittanceInfo createFromParcel(Parcel in) {
                return new ProAdmittanceInfo(in);
            }

            @Override
            public ProAdmittanceInfo[] newArray(int size) {
                return new ProAdmittanceInfo[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(city);
            dest.writeString(applyPeriod);
            dest.writeString(applyAmount);
            dest.writeString(houses);
            dest.writeString(introducerName);
            dest.writeString(introducerMobile);
            dest.writeString(attacheMobile);
            dest.writeString(houseType);
            dest.writeString(houseAcreage);
            dest.writeString(houseValue);
        }
    }
}
