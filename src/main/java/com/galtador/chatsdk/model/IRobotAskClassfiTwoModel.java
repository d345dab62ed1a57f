/*
 * Describes a second-level row under IRobotAskClassfiOneModel with an id, a name and an icon
 * string, and can be written to and rebuilt from a Parcel.
 */
package com.galtador.chatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IRobotAskClassfiTwoModel implements Parcelable, MultiItemEntity {

    private String ask_id;
    private String ask_name;
    private String ask_icon;

    public String getAsk_icon() {
        return ask_icon;
    }

    public void setAsk_icon(String ask_icon) {
        this.ask_icon = ask_icon;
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
     * Type 1 separates these rows from the parent rows (0) and the flat list entries (2) when a
     * multi-type adapter chooses a layout.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public IRobotAskClassfiTwoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, name and icon in that order. The Parcel constructor below must read them in the
     * same order, or each value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ask_id);
        dest.writeString(this.ask_name);
        dest.writeString(this.ask_icon);
    }

    /**
     * A null that was written comes back as null, so unset fields survive the round trip
     * unchanged.
     */
    protected IRobotAskClassfiTwoModel(Parcel in) {
        this.ask_id = in.readString();
        this.ask_name = in.readString();
        this.ask_icon = in.readString();
    }

    public static final Creator<IRobotAskClassfiTwoModel> CREATOR = new Creator<IRobotAskClassfiTwoModel>() {
        @Override
        public IRobotAskClassfiTwoModel createFromParcel(Parcel source) {
            return new IRobotAskClassfiTwoModel(source);
        }

        @Override
        public IRobotAskClassfiTwoModel[] newArray(int size) {
            return new IRobotAskClassfiTwoModel[size];
        }
    };
}
