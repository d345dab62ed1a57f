/*
 * Holds an amount and a validity date, and can be passed through an Android Parcel.
 */
package com.lorbelia.loan.home.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class SdhLoan implements Parcelable {
    /**
     * An int, so only whole amounts can be held.
     */
    public int amount;//额度金额
    public String date;//有效日期

    public SdhLoan() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * amount is written before date, and the Parcel constructor reads them back in that same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeString(this.date);
    }

    protected SdhLoan(Parcel in) {
        this.amount = in.readInt();
        this.date = in.readString();
    }

    public static final Creator<SdhLoan> CREATOR = new Creator<SdhLoan>() {
        @Override
        public SdhLoan createFromParcel(Parcel source) {
            return new SdhLoan(source);
        }

        @Override
        public SdhLoan[] newArray(int size) {
            return new SdhLoan[size];
        }
    };
}
