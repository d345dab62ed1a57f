/*
 * Reply to the reapply check, where data holds the ifCanCreditApply and reason strings in a
 * Parcelable Response.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

/**
 * <pre>
 *     7000138
 *      是否可以重新进行申请贷款
 * <pre/>
 */
public class IfCanCreditApplyResp extends SuperResp {


    public Response data;

    public static class Response implements Parcelable {
        /**
         ifCanCreditApply Y String 32 动/静体检测 Y代表可以重新申请， N代表非动/静不能重新申请
         reason Y String 128 状态是N的情况下，不能继续申请理由
         */
        public String ifCanCreditApply;
        public String reason;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Both strings are written in field order and may be null, because writeString accepts
            // null and readString returns it.
            dest.writeString(this.ifCanCreditApply);
            dest.writeString(this.reason);
        }

        public Response() {
        }

        protected Response(Parcel in) {
            // The read order must match writeToParcel, with ifCanCreditApply first and reason
            // second; otherwise the two values swap.
            this.ifCanCreditApply = in.readString();
            this.reason = in.readString();
        }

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
}
