/*
 * Parcelable holder for project, building and house ids with their names, the same location fields
 * as AddressBean without floors or area. Writing and reading both go projectId, projectName,
 * buildingId, buildingName, houseId, houseName, so the two methods must stay matched.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class HouseAddressBean implements Parcelable {
    public String projectName;
    public String projectId;
    public String buildingId;
    public String buildingName;
    public String houseId;
    public String houseName;

    /**
     * With no public constructor, code outside this package and its subclasses can only get
     * instances from CREATOR unpacking a Parcel.
     */
    protected HouseAddressBean(Parcel in) {
        projectId = in.readString();
        projectName = in.readString();
        buildingId = in.readString();
        buildingName = in.readString();
        houseId = in.readString();
        houseName = in.readString();
    }

    public static final Creator<HouseAddressBean> CREATOR = new Creator<HouseAddressBean>() {
        @Override
        public HouseAddressBean createFromParcel(Parcel in) {
            return new HouseAddressBean(in);
        }

        @Override
        public HouseAddressBean[] newArray(int size) {
            return new HouseAddressBean[size];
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
    }
}
