/*
 * Parcelable batch of scan results: a scan time, a batch number and a list of ApkInfo. The list is
 * written with writeTypedList and read back with createTypedArrayList through ApkInfo.CREATOR, so
 * each element is packed by ApkInfo's own writeToParcel.
 */
package com.lorbelia.loan.apk.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 【APP扫描】APK应用信息列表
 */
public class ApkInfoBean implements Parcelable {
    /**
     *     scanTime: String;    //扫描时间
     *     batchNO: String;  //批次号
     *     appList: ApkInfo[]; //返回应用信息
     */
    public String scanTime;
    public String batchNO;
    public List<ApkInfo> appList;

    public ApkInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scanTime);
        dest.writeString(this.batchNO);
        // Each element is written by its own writeToParcel, which is why reading it back needs
        // ApkInfo.CREATOR.
        dest.writeTypedList(this.appList);
    }

    /**
     * Reads two strings, then the typed list, matching the write order exactly.
     */
    protected ApkInfoBean(Parcel in) {
        this.scanTime = in.readString();
        this.batchNO = in.readString();
        this.appList = in.createTypedArrayList(ApkInfo.CREATOR);
    }

    public static final Parcelable.Creator<ApkInfoBean> CREATOR = new Parcelable.Creator<ApkInfoBean>() {

        @Override
        public ApkInfoBean createFromParcel(Parcel parcel) {
            return new ApkInfoBean(parcel);
        }

        @Override
        public ApkInfoBean[] newArray(int i) {
            return new ApkInfoBean[i];
        }

    };
}
