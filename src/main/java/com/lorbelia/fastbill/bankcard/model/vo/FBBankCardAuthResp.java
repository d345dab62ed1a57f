/*
 * Response to the bind-card SMS request; on success its data holds the transaction reference and
 * token that the later bind request sends back. Response is Parcelable, so it can travel inside
 * Android Intents or Bundles.
 */
package com.lorbelia.fastbill.bankcard.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.framework.net.model.BaseResp;

//绑定银行卡发送短信请求
public class FBBankCardAuthResp extends BaseResp {
    public Response data;

    public static class Response implements Parcelable{
        /** 交易码 */
        public String externalRefNumber;
        /** 识别码 */
        public String token;

        /**
         * Reads the two strings in the same order writeToParcel writes them; changing one order
         * without the other swaps externalRefNumber and token.
         */
        protected Response(Parcel in) {
            externalRefNumber = in.readString();
            token = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(externalRefNumber);
            dest.writeString(token);
        }

        @Override
        public int describeContents() {
            return 0;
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
    }
}
