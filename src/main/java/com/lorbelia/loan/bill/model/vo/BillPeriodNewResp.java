/*
 * Models the bill instalment detail response as a three-level tree: data holds a Response, whose
 * list holds Bill entries, each carrying its RepayPlan rows in productPojos. All three nested
 * classes implement Parcelable, so the whole tree can be passed through a Parcel. Each
 * writeToParcel writes fields in exactly the order the matching Parcel constructor reads them
 * back. Adding, removing or reordering a field on one side without the other silently shifts every
 * later value. RepayPlan also reports a row type for list display, chosen from whether its
 * productName is empty.
 */
package com.lorbelia.loan.bill.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.view.recyclerview.entity.ItemTypeEntity;

import java.util.List;

/**
 * 获得账单分期详情服务指令响应对象
 */
public class BillPeriodNewResp extends SuperResp {
    /**
     * TITLE and NOMAL are the two values RepayPlan.getItemType returns; list code that switches on
     * row type must use these same constants.
     */
    public static final int TITLE = 1;
    public static final int NOMAL = 0;
    /**
     * Filled from the JSON response; its list is read, not built, by this class.
     */
    public Response data;


    /**
     * Wrapper whose only content is the bill list, parcelled as a typed list.
     */
    public static class Response implements Parcelable {

        public List<Bill> list;

        public Response() {

        }

        /**
         * Reads with Bill.CREATOR to mirror writeTypedList below; a null list is written as a
         * marker and comes back as null, not empty.
         */
        protected Response(Parcel in) {
            list = in.createTypedArrayList(Bill.CREATOR);
        }

        /**
         * Android finds this public static field by the name CREATOR when unparcelling, so it must
         * keep that name and modifiers.
         */
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        /**
         * Zero means no file descriptors are held in the parcelled data.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeTypedList(list);
        }
    }

    /**
     * One product's bill, grouping its repayment plans under productName and productNo.
     */
    public static class Bill implements Parcelable {

        public List<RepayPlan> productPojos;
        public String productName;
        public String productNo;
        /**
         * Gson maps the JSON key productClassId onto productClass here, while
         * RepayPlan.productClass has no annotation and is read from productClass.
         */
        @SerializedName("productClassId")
        public String productClass;

        public String invalidRepayBeginTime;
        public String invalidRepayEndTime;

        public Bill() {

        }

        /**
         * Read order must match writeToParcel: plan list first, then the five strings in
         * declaration order.
         */
        protected Bill(Parcel in) {
            productPojos = in.createTypedArrayList(RepayPlan.CREATOR);
            productName = in.readString();
            productNo = in.readString();
            productClass = in.readString();
            invalidRepayBeginTime = in.readString();
            invalidRepayEndTime = in.readString();
        }

        public static final Creator<Bill> CREATOR = new Creator<Bill>() {
            @Override
            public Bill createFromParcel(Parcel in) {
                return new Bill(in);
            }

            @Override
            public Bill[] newArray(int size) {
                return new Bill[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the nested RepayPlan list before the strings; keep in step with the Parcel
         * constructor above.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeTypedList(productPojos);
            parcel.writeString(productName);
            parcel.writeString(productNo);
            parcel.writeString(productClass);
            parcel.writeString(invalidRepayBeginTime);
            parcel.writeString(invalidRepayEndTime);
        }

    }

    /**
     * A single repayment plan row, parcelled field by field and typed for list display.
     */
    public static class RepayPlan implements Parcelable, ItemTypeEntity {

        public String loanInvoiceId;
        public String loanApplyId;
        public int currentNum;
        public int repayNum;
        public long preRepayDate;
        public long loanStartTime;
        /**
         * Amounts are kept as strings, so this class does no arithmetic or rounding on them.
         */
        public String leftAmt;
        public String loanAmount;
        public String leftRepayPrincipal;
        public String leftRepayInterest;
        public String leftRepayFee;
        public String leftRepayManagementFee;
        public String leftRepayOverdueFee;
        public String advanceRepayPenalty;
        public boolean isRepaying;

        public String productName;
        public String productNo;
        public String productClass;

        public String repayCode;
        public String repayCodeDesc;
        public String fundChannelCode;


        public RepayPlan() {
        }

        /**
         * Reads 21 values in the same sequence writeToParcel emits them, mixing strings, ints,
         * longs and one byte; types must match position by position.
         */
        protected RepayPlan(Parcel in) {
            loanInvoiceId = in.readString();
            loanApplyId = in.readString();
            currentNum = in.readInt();
            repayNum = in.readInt();
            preRepayDate = in.readLong();
            loanStartTime = in.readLong();
            leftAmt = in.readString();
            loanAmount = in.readString();
            leftRepayPrincipal = in.readString();
            leftRepayInterest = in.readString();
            leftRepayFee = in.readString();
            leftRepayManagementFee = in.readString();
            leftRepayOverdueFee = in.readString();
            advanceRepayPenalty = in.readString();
            // Any non-zero byte becomes true; writeToParcel only ever writes 1 or 0.
            isRepaying = in.readByte() != 0;
            productName = in.readString();
            productNo = in.readString();
            productClass = in.readString();
            repayCode = in.readString();
            repayCodeDesc = in.readString();
            fundChannelCode = in.readString();
        }

        /**
         * A row with a product name is a title row: productName "A" gives TITLE (1), while null or
         * "" gives NOMAL (0) because TextUtils.isEmpty treats both as empty.
         */
        @Override
        public int getItemType() {
            return TextUtils.isEmpty(productName) ? BillPeriodNewResp.NOMAL : BillPeriodNewResp.TITLE;
        }

        public static final Creator<RepayPlan> CREATOR = new Creator<RepayPlan>() {
            @Override
            public RepayPlan createFromParcel(Parcel in) {
                return new RepayPlan(in);
            }

            @Override
            public RepayPlan[] newArray(int size) {
                return new RepayPlan[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order is the contract the Parcel constructor relies on.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(loanInvoiceId);
            parcel.writeString(loanApplyId);
            parcel.writeInt(currentNum);
            parcel.writeInt(repayNum);
            parcel.writeLong(preRepayDate);
            parcel.writeLong(loanStartTime);
            parcel.writeString(leftAmt);
            parcel.writeString(loanAmount);
            parcel.writeString(leftRepayPrincipal);
            parcel.writeString(leftRepayInterest);
            parcel.writeString(leftRepayFee);
            parcel.writeString(leftRepayManagementFee);
            parcel.writeString(leftRepayOverdueFee);
            parcel.writeString(advanceRepayPenalty);
            // Parcel has no boolean writer used here, so the flag travels as a byte.
            parcel.writeByte((byte) (isRepaying ? 1 : 0));
            parcel.writeString(productName);
            parcel.writeString(productNo);
            parcel.writeString(productClass);
            parcel.writeString(repayCode);
            parcel.writeString(repayCodeDesc);
            parcel.writeString(fundChannelCode);
        }
    }
}
