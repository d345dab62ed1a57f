/*
 * Wraps one text string as a Parcelable. Its only constructor takes a Parcel, so objects come from
 * unparcelling; getText returns "" when text is null, and setText stores any value.
 */
package com.lorbelia.fastbill.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class FBLoanBean implements Parcelable {

    private String text;

    /**
     * Reads the single string that writeToParcel writes.
     */
    protected FBLoanBean(Parcel in) {
        text = in.readString();
    }

    public static final Creator<FBLoanBean> CREATOR = new Creator<FBLoanBean>() {
        @Override
        public FBLoanBean createFromParcel(Parcel in) {
            return new FBLoanBean(in);
        }

        @Override
        public FBLoanBean[] newArray(int size) {
            return new FBLoanBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
