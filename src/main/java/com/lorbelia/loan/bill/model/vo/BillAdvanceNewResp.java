/*
 * Models a bill response in three levels: Response wraps a list of BillAdvance groups, and each
 * group holds a list of BillDetail rows. All three implement Parcelable, so the whole tree can
 * travel in a Parcel. In each class, writeToParcel is mirrored value by value by the protected
 * Parcel constructor, and each nested list is rebuilt through the child type's CREATOR. BillDetail
 * also implements ItemTypeEntity, and its getItemType picks one of the three constants declared at
 * the top.
 */
package com.lorbelia.loan.bill.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.view.recyclerview.entity.ItemTypeEntity;

import java.util.List;

public class BillAdvanceNewResp extends SuperResp {
    /**
     * These are the view type codes returned by BillDetail.getItemType. PRODUCT_NAME wins whenever
     * productName is non-empty; otherwise isRepaying chooses between ISREPAYING and UNREPAYING.
     */
    public final static int ISREPAYING = 0;
    public final static int UNREPAYING = 1;
    public final static int PRODUCT_NAME = 2;

    /**
     * Holds the response payload; it stays null until something assigns it.
     */
    public Response data;

    public static class Response implements Parcelable {
        public List<BillAdvance> list;

        public Response() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList also accepts a null list, and createTypedArrayList then reads it back
            // as null, so an absent list survives the round trip.
            dest.writeTypedList(this.list);
        }

        protected Response(Parcel in) {
            // The list is the only value written, so this read needs BillAdvance.CREATOR and
            // nothing else.
            this.list = in.createTypedArrayList(BillAdvance.CREATOR);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild a Response, or an array of them, from a
         * Parcel.
         */
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }

    public static class BillAdvance implements Parcelable {
        public String productName;
        public String productNo;
        /**
         * The JSON key is productClassId, while the Java field and the parcel both use
         * productClass.
         */
        @SerializedName("productClassId")
        public String productClass;
        public String invalidRepayBeginTime;
        public String invalidRepayEndTime;
        public List<BillDetail> productPojos;


        public BillAdvance() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is name, number, class, the productPojos list, then the two
            // invalidRepay times, which differs from the declaration order. The Parcel constructor
            // must read in exactly this order, or later strings land in the wrong fields.
            dest.writeString(this.productName);
            dest.writeString(this.productNo);
            dest.writeString(this.productClass);
            dest.writeTypedList(this.productPojos);
            dest.writeString(this.invalidRepayBeginTime);
            dest.writeString(this.invalidRepayEndTime);
        }

        protected BillAdvance(Parcel in) {
            this.productName = in.readString();
            this.productNo = in.readString();
            this.productClass = in.readString();
            // The nested list is read between productClass and invalidRepayBeginTime, the same
            // slot writeToParcel gave it.
            this.productPojos = in.createTypedArrayList(BillDetail.CREATOR);
            this.invalidRepayBeginTime = in.readString();
            this.invalidRepayEndTime = in.readString();
        }

        public static final Creator<BillAdvance> CREATOR = new Creator<BillAdvance>() {
            @Override
            public BillAdvance createFromParcel(Parcel source) {
                return new BillAdvance(source);
            }

            @Override
            public BillAdvance[] newArray(int size) {
                return new BillAdvance[size];
            }
        };
    }

    /**
     * Represents one row of a bill list. The same type serves as a product header row or as a loan
     * row, and getItemType tells them apart.
     */
    public static class BillDetail implements Parcelable, ItemTypeEntity {
        public String loanInvoiceId;
        public String loanApplyId;
        public String productName;
        public String productNo;
        public String fundChannelCode;
        public String productClass;
        public int currentNum;
        public int repayNum;
        public long preRepayDate;
        public long loanStartTime;
        public long lastTermPerRepayDate;
        public int leftTermNum;
        public String repayAmt;
        public String leftAmt;
        public String loanAmount;
        public String leftRepayPrincipal;
        public String leftRepayInterest;
        public String leftRepayFee;
        public String leftRepayManagementFee;
        public String leftRepayOverdueFee;
        public String advanceRepayPenalty;
        public String repayCode;
        public String repayCodeDesc;
        public String trialRepayFeeAmount;
        public String trialRepayAmount;
        public String trialRepayPrincipalAmount;
        public String trialRepaymentFee;
        public String trialInterest;
        public String trialFee;

        /**
         * isRepaying only affects the item type when productName is empty. It is parceled as the
         * last value, a single byte.
         */
        public boolean isRepaying;

        public BillDetail() {
        }

        @Override
        public int getItemType() {
            // The name check runs first. For example, productName "A" with isRepaying true still
            // gives PRODUCT_NAME (2). A null or empty productName with isRepaying false gives
            // UNREPAYING (1).
            if (!TextUtils.isEmpty(productName)) {
                return PRODUCT_NAME;
            }
            return isRepaying ? ISREPAYING : UNREPAYING;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Twenty-nine values are written here, and the Parcel constructor reads the same
            // sequence with matching types. currentNum, repayNum and leftTermNum are ints, and the
            // three time values are longs. A new value must go in at the same position on both
            // sides.
            dest.writeString(this.loanInvoiceId);
            dest.writeString(this.loanApplyId);
            dest.writeString(this.productName);
            dest.writeString(this.productNo);
            dest.writeString(this.productClass);
            dest.writeInt(this.currentNum);
            dest.writeInt(this.repayNum);
            dest.writeLong(this.preRepayDate);
            dest.writeLong(this.loanStartTime);
            dest.writeLong(this.lastTermPerRepayDate);
            dest.writeInt(this.leftTermNum);
            dest.writeString(this.repayAmt);
            dest.writeString(this.leftAmt);
            dest.writeString(this.loanAmount);
            dest.writeString(this.leftRepayPrincipal);
            dest.writeString(this.leftRepayInterest);
            dest.writeString(this.leftRepayFee);
            dest.writeString(this.leftRepayManagementFee);
            dest.writeString(this.leftRepayOverdueFee);
            dest.writeString(this.advanceRepayPenalty);
            dest.writeString(this.repayCode);
            dest.writeString(this.repayCodeDesc);
            dest.writeString(this.trialRepayFeeAmount);
            dest.writeString(this.trialRepayAmount);
            dest.writeString(this.trialRepayPrincipalAmount);
            dest.writeString(this.trialRepaymentFee);
            dest.writeString(this.trialInterest);
            dest.writeString(this.trialFee);
            // The boolean is stored as byte 1 or 0. On reading, any non-zero byte counts as true.
            dest.writeByte(this.isRepaying ? (byte) 1 : (byte) 0);
        }

        protected BillDetail(Parcel in) {
            this.loanInvoiceId = in.readString();
            this.loanApplyId = in.readString();
            this.productName = in.readString();
            this.productNo = in.readString();
            this.productClass = in.readString();
            this.currentNum = in.readInt();
            this.repayNum = in.readInt();
            this.preRepayDate = in.readLong();
            this.loanStartTime = in.readLong();
            this.lastTermPerRepayDate = in.readLong();
            this.leftTermNum = in.readInt();
            this.repayAmt = in.readString();
            this.leftAmt = in.readString();
            this.loanAmount = in.readString();
            this.leftRepayPrincipal = in.readString();
            this.leftRepayInterest = in.readString();
            this.leftRepayFee = in.readString();
            this.leftRepayManagementFee = in.readString();
            this.leftRepayOverdueFee = in.readString();
            this.advanceRepayPenalty = in.readString();
            this.repayCode = in.readString();
            this.repayCodeDesc = in.readString();
            this.trialRepayFeeAmount = in.readString();
            this.trialRepayAmount = in.readString();
            this.trialRepayPrincipalAmount = in.readString();
            this.trialRepaymentFee = in.readString();
            this.trialInterest = in.readString();
            this.trialFee = in.readString();
            this.isRepaying = in.readByte() != 0;
        }

        /**
         * BillAdvance uses this CREATOR when it rebuilds productPojos with createTypedArrayList.
         */
        public static final Creator<BillDetail> CREATOR = new Creator<BillDetail>() {
            @Override
            public BillDetail createFromParcel(Parcel source) {
                return new BillDetail(source);
            }

            @Override
            public BillDetail[] newArray(int size) {
                return new BillDetail[size];
            }
        };
    }
}
