/*
 * Groups a policy info response and a third-party insurer list response in one Parcelable object.
 * Both fields are public and set directly by callers, and the CREATOR rebuilds instances through
 * the protected Parcel constructor.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PolicyInfo implements Parcelable {

    /**
     * Both fields start null with the public constructor and must be assigned by the caller.
     */
    public InsurancePoliyInfoResp infoResp;
    public QueryOtherInsuranceListResp listResp;

    protected PolicyInfo(Parcel in) {
    }

    public PolicyInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<PolicyInfo> CREATOR = new Parcelable.Creator<PolicyInfo>() {
        @Override
        public PolicyInfo createFromParcel(Parcel source) {
            return new PolicyInfo(source);
        }

        @Override
        public PolicyInfo[] newArray(int size) {
            return new PolicyInfo[size];
        }
    };
}
