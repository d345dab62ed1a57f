/*
 * A page of coupons returned by the list call, also Parcelable so that a page can travel in a
 * Bundle. Fields are parcelled in declaration order: three ints, then couponsList, then
 * newCouponsList, with both lists going through PreferenceTicket.CREATOR. The list screens in this
 * package display newCouponsList and use totalPage for paging.
 */
package com.lorbelia.loan.preference.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TicketResponse implements Parcelable {
    public static final Creator<TicketResponse> CREATOR = new Creator<TicketResponse>() {
        @Override
        public TicketResponse createFromParcel(Parcel source) {
            return new TicketResponse(source);
        }

        @Override
        public TicketResponse[] newArray(int size) {
            return new TicketResponse[size];
        }
    };

    public int curPage; // 当前页数
    public int totalPage; // 总页数
    public int totalCount; // 总计条数
    public List<PreferenceTicket> couponsList; // 优惠券列表
    public List<PreferenceTicket> newCouponsList; // 新的优惠券

    /**
     * Must read exactly as writeToParcel writes; swapping the two lists in one method alone would
     * silently swap them on unparcel.
     */
    protected TicketResponse(Parcel in) {
        this.curPage = in.readInt();
        this.totalPage = in.readInt();
        this.totalCount = in.readInt();
        this.couponsList = in.createTypedArrayList(PreferenceTicket.CREATOR);
        this.newCouponsList = in.createTypedArrayList(PreferenceTicket.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.curPage);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.totalCount);
        dest.writeTypedList(this.couponsList);
        dest.writeTypedList(this.newCouponsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
