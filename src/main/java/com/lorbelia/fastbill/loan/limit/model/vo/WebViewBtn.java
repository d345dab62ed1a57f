/*
 * Carries one status string through a Parcel. The public constructor sets it, the Parcel
 * constructor reads back what writeToParcel wrote, and getStatus returns "" rather than null.
 */
package com.lorbelia.fastbill.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class WebViewBtn implements Parcelable {

    private String status;

    public WebViewBtn(String status) {
        this.status = status;
    }

    /**
     * Must read the same single string, in the same position, that writeToParcel writes.
     */
    protected WebViewBtn(Parcel in) {
        status = in.readString();
    }

    public static final Creator<WebViewBtn> CREATOR = new Creator<WebViewBtn>() {
        @Override
        public WebViewBtn createFromParcel(Parcel in) {
            return new WebViewBtn(in);
        }

        @Override
        public WebViewBtn[] newArray(int size) {
            return new WebViewBtn[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
