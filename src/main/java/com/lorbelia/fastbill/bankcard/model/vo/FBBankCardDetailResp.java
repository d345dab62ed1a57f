/*
 * Response for a card-number lookup, holding the card number and the bank's name, logo path and id
 * in a Parcelable payload.
 */
package com.lorbelia.fastbill.bankcard.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.framework.net.model.BaseResp;

public class FBBankCardDetailResp extends BaseResp {
    public Response data;

    public static class Response implements Parcelable {
        public String bankNo;  //银行卡号
        public String bankName;  //开户行名称
        public String bigLogo;  //大图路径
        public String bankId;  //银行id

        /**
         * Reads bankNo, bankName, bigLogo, bankId in the order writeToParcel writes them; a Parcel
         * stores no field names, so a mismatch silently swaps values.
         */
        protected Response(Parcel in) {
            bankNo = in.readString();
            bankName = in.readString();
            bigLogo = in.readString();
            bankId = in.readString();
        }

        /**
         * CREATOR is the static field Android looks up to rebuild Response objects from a Parcel;
         * newArray only allocates, leaving each slot null.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(bankNo);
            parcel.writeString(bankName);
            parcel.writeString(bigLogo);
            parcel.writeString(bankId);
        }
    }
}
