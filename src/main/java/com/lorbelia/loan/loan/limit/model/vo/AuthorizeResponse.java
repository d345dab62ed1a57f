/*
 * Carries the appNeedStep flag and the list of AuthorizeCreditStep entries returned for a product,
 * and makes both Parcelable so the whole result can be passed in one Parcel.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AuthorizeResponse implements Parcelable {

    public String appNeedStep;

    public List<AuthorizeCreditStep> creditStepList;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appNeedStep);
        // writeTypedList accepts a null list, and createTypedArrayList reads it back as null, so
        // an absent step list survives the round trip; each element is written through
        // AuthorizeCreditStep's own writeToParcel.
        dest.writeTypedList(this.creditStepList);
    }

    public AuthorizeResponse() {
    }

    protected AuthorizeResponse(Parcel in) {
        this.appNeedStep = in.readString();
        this.creditStepList = in.createTypedArrayList(AuthorizeCreditStep.CREATOR);
    }

    public static final Creator<AuthorizeResponse> CREATOR = new Creator<AuthorizeResponse>() {
        @Override
        public AuthorizeResponse createFromParcel(Parcel source) {
            return new AuthorizeResponse(source);
        }

        @Override
        public AuthorizeResponse[] newArray(int size) {
            return new AuthorizeResponse[size];
        }
    };
}
