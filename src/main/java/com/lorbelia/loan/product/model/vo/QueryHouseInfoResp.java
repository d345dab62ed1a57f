/*
 * Response carrying one property's details as strings: type, address, area, value, purchase method
 * and loan data. HouseInfo can be built empty for the caller to fill, or rebuilt from a Parcel,
 * where the field order is fixed by writeToParcel and the Parcel constructor together.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

public class QueryHouseInfoResp extends SuperResp {

    /**
     * Property detail record; null until the response is parsed or assigned.
     */
    public HouseInfo data;

    public static class HouseInfo implements Parcelable {

        public String houseType;
        public String houseLoanTerm;
        public String purchaseWay;
        public String housePropertyId;
        public String houseAddress;
        public String houseLoanStatus;
        public String houseArea;
        public String houseLoanAmt;
        public String houseValue;


        /**
         * Empty record for callers that set the public fields one by one.
         */
        public HouseInfo() {

        }


        /**
         * Reads in the order of writeToParcel, not the declaration order; adding a field means
         * adding it at the same position in both methods.
         */
        protected HouseInfo(Parcel in) {
            housePropertyId = in.readString();
            houseType = in.readString();
            houseAddress = in.readString();
            houseArea = in.readString();
            houseValue = in.readString();
            purchaseWay = in.readString();
            houseLoanAmt = in.readString();
            houseLoanTerm = in.readString();
            houseLoanStatus = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order: id, type, address, area, value, purchase method, loan amount, loan term,
         * loan status.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(housePropertyId);
            dest.writeString(houseType);
            dest.writeString(houseAddress);
            dest.writeString(houseArea);
            dest.writeString(houseValue);
            dest.writeString(purchaseWay);
            dest.writeString(houseLoanAmt);
            dest.writeString(houseLoanTerm);
            dest.writeString(houseLoanStatus);
        }

        /**
         * Rebuilds a HouseInfo through the Parcel constructor, keeping the nine-field order.
         */
        public static final Creator<HouseInfo> CREATOR = new Creator<HouseInfo>() {
            @Override
            public HouseInfo createFromParcel(Parcel source) {
                return new HouseInfo(source);
            }

            @Override
            public HouseInfo[] newArray(int size) {
                return new HouseInfo[size];
            }
        };
    }
}
