/*
 * Holds project, building and house ids with their names, plus total floors, floor and building
 * area, all as strings, and makes them Parcelable so Android can pass the object between
 * components. The Parcel constructor and writeToParcel must list the fields in the same order.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean implements Parcelable {
    public String projectName;
    public String projectId;
    public String buildingId;
    public String buildingName;
    public String houseId;
    public String houseName;
    public String totalFloor;
    public String floor;
    public String buildArea;


    /**
     * Reads the fields in the exact order writeToParcel wrote them; projectId comes before
     * projectName here, unlike the declaration order, and swapping either side alone would shift
     * every later value into the wrong field.
     */
    protected AddressBean(Parcel in) {
        projectId = in.readString();
        projectName = in.readString();
        buildingId = in.readString();
        buildingName = in.readString();
        houseId = in.readString();
        houseName = in.readString();
        totalFloor = in.readString();
        floor = in.readString();
        buildArea = in.readString();
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectId);
        dest.writeString(projectName);
        dest.writeString(buildingId);
        dest.writeString(buildingName);
        dest.writeString(houseId);
        dest.writeString(houseName);
        dest.writeString(totalFloor);
        dest.writeString(floor);
        dest.writeString(buildArea);
    }

    public AddressBean() {
    }
}
