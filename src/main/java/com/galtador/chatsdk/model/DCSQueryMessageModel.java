/*
 * Holds a message summary made of a count, the last message's content and time string, and a
 * millisecond timestamp for that message. It is Parcelable, writing and reading the four fields in
 * declaration order, with the timestamp written as a tagged value so that null survives the round
 * trip.
 */
package com.galtador.chatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DCSQueryMessageModel implements Parcelable {

    public int count;
    public String last_message_content;
    public String last_message_time;

    public Long getLast_message_currentTimeMillis() {
        return last_message_currentTimeMillis;
    }

    public void setLast_message_currentTimeMillis(Long last_message_currentTimeMillis) {
        this.last_message_currentTimeMillis = last_message_currentTimeMillis;
    }

    /**
     * A boxed Long, so it may be null when no timestamp is known.
     */
    public Long last_message_currentTimeMillis;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLast_message_content() {
        return last_message_content;
    }

    public void setLast_message_content(String last_message_content) {
        this.last_message_content = last_message_content;
    }

    public String getLast_message_time() {
        return last_message_time;
    }

    public void setLast_message_time(String last_message_time) {
        this.last_message_time = last_message_time;
    }


    /**
     * Stores all four values as given; null is accepted for each reference.
     */
    public DCSQueryMessageModel(int count, String last_message_content, String last_message_time, Long last_message_currentTimeMillis) {
        this.count = count;
        this.last_message_content = last_message_content;
        this.last_message_time = last_message_time;
        this.last_message_currentTimeMillis = last_message_currentTimeMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.last_message_content);
        dest.writeString(this.last_message_time);
        // writeValue writes a type tag before the value, so a null Long is written and later read
        // back as null.
        dest.writeValue(this.last_message_currentTimeMillis);
    }

    protected DCSQueryMessageModel(Parcel in) {
        this.count = in.readInt();
        this.last_message_content = in.readString();
        this.last_message_time = in.readString();
        // readValue returns Object, so the cast restores the Long; it gives null when null was
        // written.
        this.last_message_currentTimeMillis = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<DCSQueryMessageModel> CREATOR = new Creator<DCSQueryMessageModel>() {
        @Override
        public DCSQueryMessageModel createFromParcel(Parcel source) {
            return new DCSQueryMessageModel(source);
        }

        @Override
        public DCSQueryMessageModel[] newArray(int size) {
            return new DCSQueryMessageModel[size];
        }
    };
}
