/*
 * Pairs an insurance company name with a selection flag that can be true, false or unset, and
 * makes the pair Parcelable. The flag is a boxed Boolean, so writeToParcel packs its three states
 * into one byte and the Parcel constructor decodes them back.
 */
package com.lorbelia.loan.product.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class InsuranceCompany implements Parcelable {
    private String name;
    private Boolean isSelect;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * May return null, so a caller unboxing the result into a boolean must check it first.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public InsuranceCompany(String name, Boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte(this.isSelect == null ? (byte) 0 : this.isSelect ? (byte) 1 : (byte) 2);
    }

    protected InsuranceCompany(Parcel in) {
        this.name = in.readString();
        byte tmpIsSelect = in.readByte();
        // Byte 0 restores null and 1 restores true; 2, and any other value, becomes false.
        this.isSelect = tmpIsSelect == 0 ? null : tmpIsSelect == 1;
    }

    public static final Creator<InsuranceCompany> CREATOR = new Creator<InsuranceCompany>() {
        @Override
        public InsuranceCompany createFromParcel(Parcel source) {
            return new InsuranceCompany(source);
        }

        @Override
        public InsuranceCompany[] newArray(int size) {
            return new InsuranceCompany[size];
        }
    };

}
