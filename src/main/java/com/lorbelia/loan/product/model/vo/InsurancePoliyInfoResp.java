/*
 * Response wrapper whose data field holds one insurance policy record: ids, holder, company name
 * and abbreviation, type, payment term and mode, amount, status and an effective time as a long.
 * The wrapper is Serializable so ApplyPreInfo can place it in a Parcel with writeSerializable. The
 * nested record is both Serializable and Parcelable, so it can also be parcelled on its own.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class InsurancePoliyInfoResp extends SuperResp implements Serializable {
    public InsurancePoliyInfo data;

    public static class InsurancePoliyInfo implements Parcelable, Serializable {
        public String insurancePolicyId;
        public String userId;
        public String insuranceCompanyAbbr;
        public String insuranceCompanyName;
        public String insurancePolicyHolder;
        public String insurancePolicyNo;
        public String insuranceType;
        public String insurancePayTerm;
        public String insurancePayMode;
        public String insurancePolicyTermAmt;
        public String insurancePolicyStatus;
        /**
         * A primitive long, so a record built without it holds 0 rather than null.
         */
        public long insurancePolicyEffectiveTime;

        /**
         * Reads in write order, where insuranceCompanyName comes before insuranceCompanyAbbr, the
         * reverse of the declaration order; the long is read last, so a new field placed before it
         * must be added at the same position in both methods.
         */
        protected InsurancePoliyInfo(Parcel in) {
            insurancePolicyId = in.readString();
            userId = in.readString();
            insuranceCompanyName = in.readString();
            insuranceCompanyAbbr = in.readString();
            insurancePolicyHolder = in.readString();
            insurancePolicyNo = in.readString();
            insuranceType = in.readString();
            insurancePayTerm = in.readString();
            insurancePayMode = in.readString();
            insurancePolicyTermAmt = in.readString();
            insurancePolicyStatus = in.readString();
            insurancePolicyEffectiveTime = in.readLong();
        }

        public static final Creator<InsurancePoliyInfo> CREATOR = new Creator<InsurancePoliyInfo>() {
            @Override
            public InsurancePoliyInfo createFromParcel(Parcel in) {
                return new InsurancePoliyInfo(in);
            }

            @Override
            public InsurancePoliyInfo[] newArray(int size) {
                return new InsurancePoliyInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(insurancePolicyId);
            dest.writeString(userId);
            dest.writeString(insuranceCompanyName);
            dest.writeString(insuranceCompanyAbbr);
            dest.writeString(insurancePolicyHolder);
            dest.writeString(insurancePolicyNo);
            dest.writeString(insuranceType);
            dest.writeString(insurancePayTerm);
            dest.writeString(insurancePayMode);
            dest.writeString(insurancePolicyTermAmt);
            dest.writeString(insurancePolicyStatus);
            // Must stay paired with the readLong at the end of the constructor; writing a string
            // here instead would misalign that read.
            dest.writeLong(insurancePolicyEffectiveTime);
        }
    }
}
