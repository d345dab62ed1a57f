/*
 * Holds a user's personal, work, contact and emergency-contact details as public strings and lets
 * Android pass them between components through a Parcel. writeToParcel and the Parcel constructor
 * handle the same 22 fields in the same order, and that order is the only link between them
 * because the Parcel carries no field names.
 */
package com.lorbelia.loan.loan.limit.analytics.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All fields are public and start as null; callers fill them directly.
 */
public class PersonalInfo implements Parcelable {
    /**
     * 省
     */

    public String mProvince;
    /**
     * 市
     */
    public String mCity;
    /**
     * 地区
     */
    public String mArea;
    /**
     * 单位名称
     */
    public String companyName;
    /**
     * 单位电话
     */
    public String unitTel;
    /**
     * 现居地址
     */
    public String address;
    /**
     * 最高学历
     */
    public String edu;
    /**
     * 个人月收入
     */
    public String income;
    /**
     * 电子邮件
     */
    public String email;
    /**
     * 联系人关系
     */
    public String relationType;
    /**
     * 联系人姓名
     */
    public String relationshipName;
    /**
     * 联系人手机号
     */
    public String relationshipMobile;
    /**
     * 联系人信息输入方式
     */
    public String mContactInputMethod;
    /**
     * 联系人手机号输入方式
     */
    public String mContactPhoneInputMethod;
    /**
     * 紧急联系人关系
     */
    public String emergencyRelationType;
    /**
     * 紧急联系人姓名
     */
    public String emergencyRelationshipName;
    /**
     * 紧急联系人手机号
     */
    public String emergencyRelationShipMobile;
    /**
     * 紧急联系人姓名输入方式
     */
    public String emergencyContactInputMethod;
    /**
     * 紧急联系人手机号输入方式
     */
    public String emergencyPhoneInputMethod;
    /**
     * 婚姻状况
     */

    public String marryStatus;
    /**
     * 单位性质
     */
    public String vocation;

    /**
     * 住宅类型
     */
    public String addressType;

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order here is the read order in the Parcel constructor. A field that is added,
        // removed or moved must change at the same position in both places, or every later field
        // is read into the wrong member. Null fields are written and read back as null.
        dest.writeString(mProvince);
        dest.writeString(mCity);
        dest.writeString(mArea);
        dest.writeString(companyName);
        dest.writeString(unitTel);
        dest.writeString(address);
        dest.writeString(edu);
        dest.writeString(income);
        dest.writeString(email);
        dest.writeString(relationType);
        dest.writeString(relationshipName);
        dest.writeString(relationshipMobile);
        dest.writeString(mContactInputMethod);
        dest.writeString(mContactPhoneInputMethod);
        dest.writeString(emergencyRelationType);
        dest.writeString(emergencyRelationshipName);
        dest.writeString(emergencyRelationShipMobile);
        dest.writeString(emergencyContactInputMethod);
        dest.writeString(emergencyPhoneInputMethod);
        dest.writeString(marryStatus);
        dest.writeString(vocation);
        dest.writeString(addressType);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; being protected, it is
     * normally reached through CREATOR.
     */
    protected PersonalInfo(Parcel in) {
        this.mProvince = in.readString();
        this.mCity = in.readString();
        this.mArea = in.readString();
        this.companyName = in.readString();
        this.unitTel = in.readString();
        this.address = in.readString();
        this.edu = in.readString();
        this.income = in.readString();
        this.email = in.readString();
        this.relationType = in.readString();
        this.relationshipName = in.readString();
        this.relationshipMobile = in.readString();
        this.mContactInputMethod = in.readString();
        this.mContactPhoneInputMethod = in.readString();
        this.emergencyRelationType = in.readString();
        this.emergencyRelationshipName = in.readString();
        this.emergencyRelationShipMobile = in.readString();
        this.emergencyContactInputMethod = in.readString();
        this.emergencyPhoneInputMethod = in.readString();
        this.marryStatus = in.readString();
        this.vocation = in.readString();
        this.addressType = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays
     * when unmarshalling a PersonalInfo.
     */
    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel source) {
            return new PersonalInfo(source);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill element by element.
            return new PersonalInfo[size];
        }
    };

    /**
     * Used to build a record field by field before it is parcelled.
     */
    public PersonalInfo() {

    }
}
