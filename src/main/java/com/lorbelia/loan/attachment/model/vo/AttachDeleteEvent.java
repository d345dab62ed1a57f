/*
 * Carries the position of an uploaded image to delete, plus an index used when resupplying parts,
 * and can be passed through a Parcel.
 */
package com.lorbelia.loan.attachment.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

//删除上传图片回掉事件
public class AttachDeleteEvent implements Parcelable {


    public int position;

    public int index; // 用于补件上查



    public AttachDeleteEvent() {
    }

    /**
     * Leaves index at its default of 0.
     */
    public AttachDeleteEvent(int position) {
        this.position = position;
    }

    public AttachDeleteEvent(int index, int position) {
        this.index = index;
        this.position = position;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // index is written before position; the Parcel constructor reads them in the same order,
        // and swapping either side would exchange the two values.
        dest.writeInt(this.index);
        dest.writeInt(this.position);
    }

    protected AttachDeleteEvent(Parcel in) {
        this.index = in.readInt();
        this.position = in.readInt();
    }

    public static final Creator<AttachDeleteEvent> CREATOR = new Creator<AttachDeleteEvent>() {
        @Override
        public AttachDeleteEvent createFromParcel(Parcel source) {
            return new AttachDeleteEvent(source);
        }

        @Override
        public AttachDeleteEvent[] newArray(int size) {
            return new AttachDeleteEvent[size];
        }
    };
}
