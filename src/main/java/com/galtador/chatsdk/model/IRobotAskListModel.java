/*
 * Describes an entry in a flat list with an id, a name and a boolean flag, using adapter item type
 * 2. It can be written to and rebuilt from a Parcel.
 */
package com.galtador.chatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IRobotAskListModel implements Parcelable, MultiItemEntity {

    private String ask_id;
    private String ask_name;
    private boolean userIdToAsk;

    public boolean isUserIdToAsk() {
        return userIdToAsk;
    }

    public void setUserIdToAsk(boolean userIdToAsk) {
        this.userIdToAsk = userIdToAsk;
    }

    public String getAsk_id() {
        return ask_id;
    }

    public void setAsk_id(String ask_id) {
        this.ask_id = ask_id;
    }

    public String getAsk_name() {
        return ask_name;
    }

    public void setAsk_name(String ask_name) {
        this.ask_name = ask_name;
    }

    /**
     * Type 2 keeps these entries apart from the classification rows, which use 0 and 1 in the same
     * adapter.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    public IRobotAskListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flag goes in as a single byte after the two strings: 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ask_id);
        dest.writeString(this.ask_name);
        dest.writeByte(this.userIdToAsk ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in write order. Any nonzero byte becomes true, so the written 1 restores true and
     * 0 restores false.
     */
    protected IRobotAskListModel(Parcel in) {
        this.ask_id = in.readString();
        this.ask_name = in.readString();
        this.userIdToAsk = in.readByte() != 0;
    }

    public static final Parcelable.Creator<IRobotAskListModel> CREATOR = new Parcelable.Creator<IRobotAskListModel>() {
        @Override
        public IRobotAskListModel createFromParcel(Parcel source) {
            return new IRobotAskListModel(source);
        }

        @Override
        public IRobotAskListModel[] newArray(int size) {
            return new IRobotAskListModel[size];
        }
    };
}
