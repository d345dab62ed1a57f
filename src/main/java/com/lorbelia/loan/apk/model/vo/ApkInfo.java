/*
 * Parcelable holder for one scanned app: its name, package name, install time, update time and
 * scan time, all as strings. writeToParcel and the Parcel constructor use the same five-field
 * order, so that CREATOR can rebuild an equal object from a parcel.
 */
package com.lorbelia.loan.apk.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 【APP扫描】应用信息对象
 */
public class ApkInfo implements Parcelable {
    public String appName;  //应用名称
    public String appPackName;  //包名
    public String appInstallTime;  //应用安装时间
    public String appUpdateTime;  //应用更新时间
    public String scanTime;  //扫描时间

    public ApkInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appName);
        dest.writeString(this.appPackName);
        dest.writeString(this.appInstallTime);
        dest.writeString(this.appUpdateTime);
        dest.writeString(this.scanTime);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Reordering either side would shift
     * values into the wrong fields, because a Parcel holds no field names.
     */
    protected ApkInfo(Parcel in) {
        this.appName = in.readString();
        this.appPackName = in.readString();
        this.appInstallTime = in.readString();
        this.appUpdateTime = in.readString();
        this.scanTime = in.readString();
    }

    public static final Parcelable.Creator<ApkInfo> CREATOR = new Parcelable.Creator<ApkInfo>() {

        @Override
        public ApkInfo createFromParcel(Parcel parcel) {
            return new ApkInfo(parcel);
        }

        @Override
        public ApkInfo[] newArray(int i) {
            return new ApkInfo[i];
        }

    };
}
