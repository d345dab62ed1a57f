/*
 * Response whose data holds a single productTag string. The nested class can travel through an
 * Android Parcel by writing and reading that one string.
 */
package com.lorbelia.loan.home.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

public class ProductRouteResp extends SuperResp {
    public ProductRuoute data;


    /**
     * Its only constructor reads from a Parcel, and CREATOR is what Android uses to rebuild it and
     * arrays of it.
     */
    public static class ProductRuoute implements Parcelable {

        public String productTag;

        protected ProductRuoute(Parcel in) {
            productTag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(productTag);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ProductRuoute> CREATOR = new Creator<ProductRuoute>() {
            @Override
            public ProductRuoute createFromParcel(Parcel in) {
                return new ProductRuoute(in);
            }

            @Override
            public ProductRuoute[] newArray(int size) {
                return new ProductRuoute[size];
            }
        };
    }
}
