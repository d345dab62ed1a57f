/*
 * Response holding a page of houses for a building. House entries also serve as child rows under a
 * Building in the expandable list, reporting item type 1. HouseResp writes its list as a typed
 * list and reads it back through House.CREATOR, so both sides need the same element type.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class QueryHousesResp extends SuperResp {

    public HouseResp data;

    public static class HouseResp implements Parcelable {

        /**
         * Houses of the requested page, in the order received.
         */
        public List<House> body;

        protected HouseResp(Parcel in) {
            // Rebuilds the list with House.CREATOR, matching the writeTypedList call in
            // writeToParcel.
            body = in.createTypedArrayList(House.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each house is written through its own writeToParcel, so House controls the field
            // order.
            dest.writeTypedList(body);
        }

        public static final Parcelable.Creator<HouseResp> CREATOR = new Parcelable.Creator<HouseResp>() {
            @Override
            public HouseResp createFromParcel(Parcel source) {
                return new HouseResp(source);
            }

            @Override
            public HouseResp[] newArray(int size) {
                return new HouseResp[size];
            }
        };


        /**
         * One house row; its type 1 sets it apart from building rows (type 0) in a shared adapter.
         */
        public static class House implements Parcelable, MultiItemEntity {

            public String floor;
            public String buildArea;
            public String houseId;
            public String houseName;

            /**
             * Read order must match writeToParcel: id, name, floor, then build area.
             */
            protected House(Parcel in) {
                houseId = in.readString();
                houseName = in.readString();
                floor = in.readString();
                buildArea = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(houseId);
                dest.writeString(houseName);
                dest.writeString(floor);
                dest.writeString(buildArea);
            }

            public static final Parcelable.Creator<House> CREATOR = new Parcelable.Creator<House>() {
                @Override
                public House createFromParcel(Parcel source) {
                    return new House(source);
                }

                @Override
                public House[] newArray(int size) {
                    return new House[size];
                }
            };

            /**
             * Type 1 is what marks a row as a house under a building.
             */
            @Override
            public int getItemType() {
                return 1;
            }
        }
    }
}
