package com.lorbelia.loan.mgm.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * H5 邀请页 share() 传来的分享内容
 */
public class ShareInfo implements Parcelable {
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    private String shareTitle; // 分享标题
    private String shareText; // 分享内容
    private String shareURL; // 分享链接
    private String shareImageURL; // 分享图片

    public ShareInfo() {
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getShareImageURL() {
        return shareImageURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareText);
        dest.writeString(this.shareURL);
        dest.writeString(this.shareImageURL);
    }

    protected ShareInfo(Parcel in) {
        this.shareTitle = in.readString();
        this.shareText = in.readString();
        this.shareURL = in.readString();
        this.shareImageURL = in.readString();
    }
}
