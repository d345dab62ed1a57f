/*
 * Carries two flags and a policy response so they can travel together in a Parcel. Each boolean
 * goes out as one byte and the policy as a serialized object, and the Parcel constructor reads
 * them back in that same order.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyPreInfo implements Parcelable {
    public boolean preAmount;
    public boolean policyUpload ;
    public InsurancePoliyInfoResp poliyInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false; the reader treats any nonzero byte as true.
        dest.writeByte(this.preAmount ? (byte) 1 : (byte) 0);
        dest.writeByte(this.policyUpload ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.poliyInfo);
    }

    public ApplyPreInfo() {
    }

    protected ApplyPreInfo(Parcel in) {
        this.preAmount = in.readByte() != 0;
        this.policyUpload = in.readByte() != 0;
        // readSerializable returns Object, so the cast relies on the writer having stored an
        // InsurancePoliyInfoResp or null.
        this.poliyInfo = (InsurancePoliyInfoResp) in.readSerializable();
    }

    public static final Parcelable.Creator<ApplyPreInfo> CREATOR = new Parcelable.Creator<ApplyPreInfo>() {
        @Override
        public ApplyPreInfo createFromParcel(Parcel source) {
            return new ApplyPreInfo(source);
        }

        @Override
        public ApplyPreInfo[] newArray(int size) {
            return new ApplyPreInfo[size];
        }
    };
}
