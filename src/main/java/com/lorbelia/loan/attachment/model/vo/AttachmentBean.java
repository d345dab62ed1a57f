/*
 * Tracks one attachment image: its local path, upload progress, whether the upload failed, the
 * server path once known, and an upload position; it is Parcelable so lists of it can travel
 * inside RetreatingPartBean.
 */
package com.lorbelia.loan.attachment.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachmentBean implements Parcelable {

    private String urlPath; //本地路径
    private float progress;  // 上传进度
    private boolean uploadFail; // 是否上传失败
    private String netPath;     // 网络路径
    private long uploadPosition; // 上传位置

    public long getUploadPosition() {
        return uploadPosition;
    }

    public void setUploadPosition(long uploadPosition) {
        this.uploadPosition = uploadPosition;
    }

    /**
     * The constructor leaves uploadFail false and uploadPosition 0 until their setters are called.
     */
    public AttachmentBean(String urlPath, float progress, String netPath) {
        this.urlPath = urlPath;
        this.progress = progress;
        this.netPath = netPath;
    }

    public boolean isUploadFail() {
        return uploadFail;
    }

    public void setUploadFail(boolean uploadFail) {
        this.uploadFail = uploadFail;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor below: urlPath, progress, uploadFail,
        // netPath, uploadPosition; a mismatch shifts every later read.
        dest.writeString(this.urlPath);
        dest.writeFloat(this.progress);
        // The flag is written as a single byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.uploadFail ? (byte) 1 : (byte) 0);
        dest.writeString(this.netPath);
        dest.writeLong(this.uploadPosition);
    }

    protected AttachmentBean(Parcel in) {
        this.urlPath = in.readString();
        this.progress = in.readFloat();
        this.uploadFail = in.readByte() != 0;
        this.netPath = in.readString();
        this.uploadPosition = in.readLong();
    }

    public static final Creator<AttachmentBean> CREATOR = new Creator<AttachmentBean>() {
        @Override
        public AttachmentBean createFromParcel(Parcel source) {
            return new AttachmentBean(source);
        }

        @Override
        public AttachmentBean[] newArray(int size) {
            return new AttachmentBean[size];
        }
    };
}
