/*
 * One entry of a resupply submission: an attachment typeCode and the URLs uploaded for it,
 * collected in RetreatingPartsAttachReq.dataList.
 */
package com.lorbelia.loan.attachment.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RetreatingPartsAttach implements Parcelable {
    public String typeCode;
    public List<String> urls;

    public RetreatingPartsAttach() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.typeCode);
        // The order typeCode then urls must match the Parcel constructor; createStringArrayList
        // there rebuilds urls as a new ArrayList.
        dest.writeStringList(this.urls);
    }

    protected RetreatingPartsAttach(Parcel in) {
        this.typeCode = in.readString();
        this.urls = in.createStringArrayList();
    }

    public static final Creator<RetreatingPartsAttach> CREATOR = new Creator<RetreatingPartsAttach>() {
        @Override
        public RetreatingPartsAttach createFromParcel(Parcel source) {
            return new RetreatingPartsAttach(source);
        }

        @Override
        public RetreatingPartsAttach[] newArray(int size) {
            return new RetreatingPartsAttach[size];
        }
    };
}
