/*
 * Bundles product attributes and product admittance info so both can travel together through an
 * Android Parcel. Each field is written with writeSerializable and read back with readSerializable
 * in the same order, so both types must be Serializable.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;

/**
 * 申请额度相关信息
 */

public class ApplyAmountInfo implements Parcelable {

    //产品属性
    public ProductAttrResp attrResp;
    //产品准入信息
    public ProAdmittanceInfoResp admitanceResp;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.attrResp);
        dest.writeSerializable(this.admitanceResp);
    }

    public ApplyAmountInfo() {
    }

    protected ApplyAmountInfo(Parcel in) {
        // Reads follow the write order in writeToParcel, attrResp first and then admitanceResp;
        // swapping them would make the casts fail at runtime.
        this.attrResp = (ProductAttrResp) in.readSerializable();
        this.admitanceResp = (ProAdmittanceInfoResp) in.readSerializable();
    }

    public static final Creator<ApplyAmountInfo> CREATOR = new Creator<ApplyAmountInfo>() {
        @Override
        public ApplyAmountInfo createFromParcel(Parcel source) {
            return new ApplyAmountInfo(source);
        }

        @Override
        public ApplyAmountInfo[] newArray(int size) {
            return new ApplyAmountInfo[size];
        }
    };
}
