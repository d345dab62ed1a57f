/*
 * Response wrapper whose data field holds the valuation result, a single totalPrice kept as text.
 * The nested type is Parcelable so the result can be handed between components, writing and
 * reading that one string.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

public class EvaluateHouseValueResp extends SuperResp {
    public EvaluateHouseValue data;

    public static class EvaluateHouseValue implements Parcelable {
        public String totalPrice;

        protected EvaluateHouseValue(Parcel in) {
            totalPrice = in.readString();
        }

        public static final Creator<EvaluateHouseValue> CREATOR = new Creator<EvaluateHouseValue>() {
            @Override
            public EvaluateHouseValue createFromParcel(Parcel in) {
                return new EvaluateHouseValue(in);
            }

            @Override
            public EvaluateHouseValue[] newArray(int size) {
                return new EvaluateHouseValue[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This single write must stay paired with the single readString in the Parcel
            // constructor.
            dest.writeString(totalPrice);
        }
    }
}
