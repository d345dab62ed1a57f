/*
 * Describes one credit authorization step with an integer type, a name and an integer status, and
 * makes it Parcelable so that AuthorizeResponse can pass lists of steps through a Parcel.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizeCreditStep implements Parcelable {

    public int stepType;
    public String stepName;
    public int stepStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.stepType);
        dest.writeString(this.stepName);
        dest.writeInt(this.stepStatus);
    }

    public AuthorizeCreditStep() {
    }

    protected AuthorizeCreditStep(Parcel in) {
        // Fields are read in the order writeToParcel writes them, int then string then int; any
        // mismatch would shift every later value.
        this.stepType = in.readInt();
        this.stepName = in.readString();
        this.stepStatus = in.readInt();
    }

    public static final Creator<AuthorizeCreditStep> CREATOR = new Creator<AuthorizeCreditStep>() {
        @Override
        public AuthorizeCreditStep createFromParcel(Parcel source) {
            return new AuthorizeCreditStep(source);
        }

        @Override
        public AuthorizeCreditStep[] newArray(int size) {
            return new AuthorizeCreditStep[size];
        }
    };
}
