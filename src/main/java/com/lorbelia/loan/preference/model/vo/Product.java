/*
 * A product that a coupon applies to, parcelled as four strings written and read in the same
 * order: id, name, number, then installmentList.
 */
package com.lorbelia.loan.preference.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class Product implements Parcelable {
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public String productId; // 产品ID
    public String productName; // 产品名称
    public String productNo;  // 产品编号
    /**
     * Installment choices are held as one string; this class does not split it.
     */
    public String installmentList; // 期数列表

    public Product() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.productNo);
        dest.writeString(this.installmentList);
    }

    /**
     * Reads back in the order writeToParcel wrote, so reordering either method alone corrupts
     * every field after the change.
     */
    protected Product(Parcel in) {
        this.productId = in.readString();
        this.productName = in.readString();
        this.productNo = in.readString();
        this.installmentList = in.readString();
    }
}
