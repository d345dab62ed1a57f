/*
 * Models the reply to a repayment submission: SuperResp supplies the shared reply part and data
 * carries the payload. The payload type, Response, can travel through an Android Parcel;
 * writeToParcel writes its six fields in one fixed order, and CREATOR rebuilds them field for
 * field from that same order.
 */
package com.lorbelia.fastbill.bill.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

/**
 * 提交还款 响应
 */
public class ConfirmRepayResp extends SuperResp {

    /**
     * pwdErrorCount : 密码错误次数
     * pwdErrorCode : 密码错误码
     * status : 是否冻结
     * freezingTime : 冻结恢复时间
     * randomCode : 通道返回的页面返回码
     */

    public Response data;

    public static class Response implements Parcelable {
        public String reapyBatchId;
        public int pwdErrorCount;
        public String pwdErrorCode;
        public boolean status;
        public long freezingTime;
        public String randomCode;

        /**
         * Reads in exactly the order writeToParcel writes; adding or moving a field in one method
         * without the other shifts every later read onto the wrong bytes.
         */
        protected Response(Parcel in) {
            reapyBatchId = in.readString();
            pwdErrorCount = in.readInt();
            pwdErrorCode = in.readString();
            // The boolean travels as one byte: writeToParcel stores 1 for true and 0 for false,
            // and any nonzero byte reads back as true.
            status = in.readByte() != 0;
            freezingTime = in.readLong();
            randomCode = in.readString();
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
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(reapyBatchId);
            dest.writeInt(pwdErrorCount);
            dest.writeString(pwdErrorCode);
            dest.writeByte((byte) (status ? 1 : 0));
            dest.writeLong(freezingTime);
            dest.writeString(randomCode);
        }
    }
}
