/*
 * Response to the product climb query. Its data holds two strings, climbCallRecord and
 * climbCallAddrBook. The nested ProductClimbResp is Parcelable, so it can be put in a Bundle or
 * Intent. Its only constructor reads from a Parcel, so instances come from parsing or from
 * unparcelling, not from plain construction.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

public class QueryProductClimbResp extends SuperResp
{
    public ProductClimbResp data;

    public static class ProductClimbResp implements Parcelable
    {
        public String climbCallRecord;
        public String climbCallAddrBook;

        /**
         * Reads climbCallRecord and then climbCallAddrBook, the same order writeToParcel uses.
         * Changing one side alone would swap the two values.
         */
        protected ProductClimbResp(Parcel in) {
            climbCallRecord = in.readString();
            climbCallAddrBook = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(climbCallRecord);
            dest.writeString(climbCallAddrBook);
        }

        public static final Parcelable.Creator<ProductClimbResp> CREATOR = new Parcelable.Creator<ProductClimbResp>() {
            @Override
            public ProductClimbResp createFromParcel(Parcel source) {
                return new ProductClimbResp(source);
            }

            @Override
            public ProductClimbResp[] newArray(int size) {
                return new ProductClimbResp[size];
            }
        };
    }
}
