/*
 * Response listing supported banks, where each BankList entry gives a bank's name, code, single
 * limit and daily limit as strings. Response parcels the list by handing each entry to BankList's
 * own parcel code through writeTypedList and createTypedArrayList.
 */
package com.lorbelia.fastbill.bankcard.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.framework.net.model.BaseResp;

import java.util.ArrayList;

public class FBSupportBankCardResp extends BaseResp {
    public Response data;

    public static class Response implements Parcelable {
        public ArrayList<BankList> list;

        protected Response(Parcel in) {
            // createTypedArrayList rebuilds each entry with BankList.CREATOR; if a null list was
            // written, it returns null, so list can be null after unparceling.
            list = in.createTypedArrayList(BankList.CREATOR);
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // writeTypedList writes a count and then each element through BankList.writeToParcel,
            // which matches the read in the constructor.
            parcel.writeTypedList(list);
        }
    }

    /**
     * Describes one bank with its limits; the Response list holds these entries.
     */
    public static class BankList implements Parcelable {
        /** 银行名称 */
        public String bankName;
        /** 单笔限额 */
        public String singleLimit;
        /** 日限额 */
        public String todayLimit;
        /** 银行编码 */
        public String bankCode;

        /**
         * Reads bankName, singleLimit, todayLimit, bankCode; this order must match writeToParcel
         * below.
         */
        protected BankList(Parcel in) {
            bankName = in.readString();
            singleLimit = in.readString();
            todayLimit = in.readString();
            bankCode = in.readString();
        }

        public static final Creator<BankList> CREATOR = new Creator<BankList>() {
            @Override
            public BankList createFromParcel(Parcel in) {
                return new BankList(in);
            }

            @Override
            public BankList[] newArray(int size) {
                return new BankList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(bankName);
            parcel.writeString(singleLimit);
            parcel.writeString(todayLimit);
            parcel.writeString(bankCode);
        }
    }

}
