/*
 * Serves as a top-level row in a two-level expandable list for the BaseRecyclerViewAdapterHelper
 * library, with IRobotAskClassfiTwoModel rows as its children. It holds an id and a name and can
 * be sent through a Parcel.
 */
package com.galtador.chatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IRobotAskClassfiOneModel extends AbstractExpandableItem<IRobotAskClassfiTwoModel> implements Parcelable, MultiItemEntity {

    private String ask_id;
    private String ask_name;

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
     * Level 0 puts this row at the top of the expandable hierarchy.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Type 0 picks this row's layout in a multi-type adapter; the child model uses 1 and the list
     * model uses 2.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only ask_id and ask_name are written. The child items and expanded state kept by
     * AbstractExpandableItem are not, so a rebuilt row starts without them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ask_id);
        dest.writeString(this.ask_name);
    }

    public IRobotAskClassfiOneModel() {
    }

    protected IRobotAskClassfiOneModel(Parcel in) {
        this.ask_id = in.readString();
        this.ask_name = in.readString();
    }

    public static final Parcelable.Creator<IRobotAskClassfiOneModel> CREATOR = new Parcelable.Creator<IRobotAskClassfiOneModel>() {
        @Override
        public IRobotAskClassfiOneModel createFromParcel(Parcel source) {
            return new IRobotAskClassfiOneModel(source);
        }

        @Override
        public IRobotAskClassfiOneModel[] newArray(int size) {
            return new IRobotAskClassfiOneModel[size];
        }
    };
}
