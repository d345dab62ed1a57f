/*
 * Describes one entry in a list of images and can be parceled. Its type field is compared against
 * TYPE_ADD or TYPE_IMAGE. img holds an image path and zipImg a second path.
 */
package com.galtador.chatsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DCSFeedbackImgModel implements Parcelable {
    /**
     * 增加图片
     */
    public static int TYPE_ADD = 0;
    /**
     * 图片
     */
    public static int TYPE_IMAGE = 1;
    /**
     * 类型
     */
    public int type;
    /**
     * imagepath
     */
    public String img;
    /**
     * 缩略图
     */
    public String zipImg;

    /**
     * Leaves img and zipImg null; for example, new DCSFeedbackImgModel(TYPE_ADD) gives type 0 with
     * no paths.
     */
    public DCSFeedbackImgModel(int type) {
        this.type = type;
    }

    /**
     * zipImg stays null until setZipImg is called.
     */
    public DCSFeedbackImgModel(int type, String img) {
        this.type = type;
        this.img = img;
    }

    public String getZipImg() {
        return zipImg;
    }

    public void setZipImg(String zipImg) {
        this.zipImg = zipImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, then img, then zipImg, and the Parcel constructor must read them
        // in the same order.
        dest.writeInt(this.type);
        dest.writeString(this.img);
        dest.writeString(this.zipImg);
    }

    protected DCSFeedbackImgModel(Parcel in) {
        this.type = in.readInt();
        this.img = in.readString();
        this.zipImg = in.readString();
    }

    public static final Parcelable.Creator<DCSFeedbackImgModel> CREATOR = new Parcelable.Creator<DCSFeedbackImgModel>() {
        @Override
        public DCSFeedbackImgModel createFromParcel(Parcel source) {
            return new DCSFeedbackImgModel(source);
        }

        @Override
        public DCSFeedbackImgModel[] newArray(int size) {
            return new DCSFeedbackImgModel[size];
        }
    };
}
