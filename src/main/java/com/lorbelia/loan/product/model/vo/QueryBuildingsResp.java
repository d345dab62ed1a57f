/*
 * Response holding a page of buildings for a project. Each Building is an expandable list item
 * whose children are House entries from QueryHousesResp, and it reports item type 0 so a
 * multi-type adapter can tell building rows from house rows (type 1). The Parcelable code writes
 * and reads building fields in a fixed order.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class QueryBuildingsResp extends SuperResp {

    /**
     * Wrapper whose body list holds the buildings of this page.
     */
    public BuildingsResp data;

    public static class BuildingsResp implements Parcelable {

        /**
         * List filled by the response parsing; each element is a Building.
         */
        public List<Building> body;

        protected BuildingsResp(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Parcelable.Creator<BuildingsResp> CREATOR = new Parcelable.Creator<BuildingsResp>() {
            @Override
            public BuildingsResp createFromParcel(Parcel source) {
                return new BuildingsResp(source);
            }

            @Override
            public BuildingsResp[] newArray(int size) {
                return new BuildingsResp[size];
            }
        };
    }

    //楼栋
    public static class Building extends AbstractExpandableItem<QueryHousesResp.HouseResp.House> implements Parcelable, MultiItemEntity {

        public String buildingId;
        public String buildingName;
        public String totalFloor;

        /**
         * Fields must be read in the same order writeToParcel writes them: id, name, then total
         * floor.
         */
        protected Building(Parcel in) {
            buildingId = in.readString();
            buildingName = in.readString();
            totalFloor = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(buildingId);
            dest.writeString(buildingName);
            dest.writeString(totalFloor);
        }

        /**
         * Used by Parcel to rebuild buildings from their three written strings.
         */
        public static final Parcelable.Creator<Building> CREATOR = new Parcelable.Creator<Building>() {
            @Override
            public Building createFromParcel(Parcel source) {
                return new Building(source);
            }

            @Override
            public Building[] newArray(int size) {
                return new Building[size];
            }
        };

        /**
         * Type 0 marks a building row; House returns 1, so changing either value changes how the
         * adapter sorts rows.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Level 0 places buildings at the top of the expandable list, with their houses below.
         */
        @Override
        public int getLevel() {
            return 0;
        }
    }
}
