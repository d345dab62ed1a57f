/*
 * Carries one coupon from the server response to the screens, and between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle fields in exactly the same
 * sequence, and that sequence is not the declaration order. couponsId travels twelfth, after
 * maxLoanPrincipal, so a new field must go at the same position in both methods. Nested products
 * go through Product.CREATOR.
 */
package com.lorbelia.loan.preference.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PreferenceTicket implements Parcelable {
    /**
     * Lets Android rebuild tickets from a Parcel, for example when a list of them is passed as an
     * Intent extra.
     */
    public static final Creator<PreferenceTicket> CREATOR = new Creator<PreferenceTicket>() {
        @Override
        public PreferenceTicket createFromParcel(Parcel source) {
            return new PreferenceTicket(source);
        }

        @Override
        public PreferenceTicket[] newArray(int size) {
            return new PreferenceTicket[size];
        }
    };

    public String couponsId; // 优惠券ID
    public String discountName; // 优惠券名称
    public String beginTime; // 生效时间
    public String endTime; // 失效时间
    public int rate; // 额度比例
    public String status; // 状态

    public int useCondition; // 使用条件
    public List<Product> productList; //优惠券使用产品
    public int maxInstallment; // 最大使用期数
    public int minInstallment; // 最小使用期数
    /**
     * Money amounts are kept as strings exactly as received; nothing in this class parses them.
     */
    public String minLoanPrincipal; // 最小借款金额
    public String maxLoanPrincipal; // 最大借款金额
    public String discountAmount; // 优惠券优惠金额
    public int category; // 类别
    public boolean useAble; // 是否可用
    /**
     * The list screens overwrite this with labels from PreferenceTicketFilter.buildConditions
     * after each list load.
     */
    public List<String> conditions; // 使用要求
    public int decreaseWay;
    public int startInstallment;
    public int endInstallment;
    public String installmentDecreaseAmt;
    public int discountInstallment;
    public String maxDiscountAmount;

    public PreferenceTicket() {
    }

    protected PreferenceTicket(Parcel in) {
        this.discountName = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.rate = in.readInt();
        this.status = in.readString();
        this.useCondition = in.readInt();
        // A null productList is written as an absent list and comes back as null, not as an empty
        // list; writeTypedList and createTypedArrayList agree on that.
        this.productList = in.createTypedArrayList(Product.CREATOR);
        this.maxInstallment = in.readInt();
        this.minInstallment = in.readInt();
        this.minLoanPrincipal = in.readString();
        this.maxLoanPrincipal = in.readString();
        this.couponsId = in.readString();
        this.discountAmount = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.useAble = in.readByte() != 0;
        this.conditions = in.createStringArrayList();
        this.category = in.readInt();
        this.decreaseWay = in.readInt();
        this.startInstallment = in.readInt();
        this.endInstallment = in.readInt();
        this.installmentDecreaseAmt = in.readString();
        this.discountInstallment = in.readInt();
        this.maxDiscountAmount = in.readString();
    }

    /**
     * No file descriptors are carried, so the content flags are zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.discountName);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.rate);
        dest.writeString(this.status);
        dest.writeInt(this.useCondition);
        // Must stay at the same position as createTypedArrayList in the Parcel constructor,
        // because Parcel fields are read purely by order.
        dest.writeTypedList(this.productList);
        dest.writeInt(this.maxInstallment);
        dest.writeInt(this.minInstallment);
        dest.writeString(this.minLoanPrincipal);
        dest.writeString(this.maxLoanPrincipal);
        dest.writeString(this.couponsId);
        dest.writeString(this.discountAmount);
        dest.writeByte(this.useAble ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.conditions);
        dest.writeInt(this.category);
        dest.writeInt(this.decreaseWay);
        dest.writeInt(this.startInstallment);
        dest.writeInt(this.endInstallment);
        dest.writeString(this.installmentDecreaseAmt);
        dest.writeInt(this.discountInstallment);
        dest.writeString(this.maxDiscountAmount);
    }
}
