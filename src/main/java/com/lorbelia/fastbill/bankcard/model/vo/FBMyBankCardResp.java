/*
 * Response describing the user's bound bank card: bank id, name and logo, card account, linked
 * phone, and per-transaction and daily limit amounts, all kept as strings. The Response payload is
 * Parcelable, so it can be passed in Intents or Bundles.
 */
package com.lorbelia.fastbill.bankcard.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.framework.net.model.BaseResp;

//查询我的银行卡
public class FBMyBankCardResp extends BaseResp {

    public Response data;

    public static class Response implements Parcelable {
        /** 银行ID */
        public String bankId;
        /** 银行卡绑定的银行名称 */
        public String bankName;
        /** 银行卡图标 */
        public String bigLogo;
        /** 绑卡用户账户 */
        public String account;
        /** 绑卡用户手机号 */
        public String relationMobile;
        /** 银行卡限额 */
        public String limitAmount;
        /** 银行卡每日限额 */
        public String dailyLimitAmount;

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them; a new field must
         * be added at the same position in both methods.
         */
        protected Response(Parcel in) {
            bankId = in.readString();
            bankName = in.readString();
            bigLogo = in.readString();
            account = in.readString();
            relationMobile = in.readString();
            limitAmount = in.readString();
            dailyLimitAmount = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankId);
            dest.writeString(bankName);
            dest.writeString(bigLogo);
            dest.writeString(account);
            dest.writeString(relationMobile);
            dest.writeString(limitAmount);
            dest.writeString(dailyLimitAmount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable to rebuild instances; newArray only allocates, so each slot
         * starts null.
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
    }
}
