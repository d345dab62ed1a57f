/*
 * Models a bill summary reply: data carries a Response with amounts, auto-repay card details,
 * message and notice texts, and an overdue flag. Response passes through an Android Parcel by
 * writing fifteen values in a fixed order and reading them back in that same order through
 * CREATOR.
 */
package com.lorbelia.fastbill.bill.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

/**
 * 首页账单查询 响应
 */

public class QueryBillMainResp extends SuperResp {

    /**
     * "alldRepayAmt": 总欠款金额
     * "msgStr": 消息提示内容
     * "msgTitle":消息提示标题
     * "msgId":提示消息唯一id
     * "overdueFlag":是否逾期
     */

    public Response data;

    public static class Response implements Parcelable {
        public String lately7dRepayAmt;
        public String alldRepayAmt;
        /**
         * Parcelled as a single byte, 1 for true and 0 for false; on reading, any nonzero byte
         * gives true.
         */
        public boolean isAutoRepay;
        public String autoCardId;
        public String bankCode;
        public String autoCardInfoDesc;
        public String repayInfo;
        /**
         * todayRepayAmtStr and todayRepayAmt are separate fields, one String and one long; nothing
         * here derives one from the other, so each must be filled on its own.
         */
        public String todayRepayAmtStr;
        public long todayRepayAmt;
        public String msgStr;
        public String msgTitle;
        public String msgId;
        public String noticeString;
        public String noticeUrl;
        // 1是逾期
        public String overdueFlag;

        /**
         * Order must mirror writeToParcel exactly; todayRepayAmt is read with readLong between two
         * readString calls, so changing its type on one side only would corrupt every value after
         * it.
         */
        protected Response(Parcel in) {
            lately7dRepayAmt = in.readString();
            alldRepayAmt = in.readString();
            isAutoRepay = in.readByte() != 0;
            autoCardId = in.readString();
            bankCode = in.readString();
            autoCardInfoDesc = in.readString();
            repayInfo = in.readString();
            todayRepayAmtStr = in.readString();
            todayRepayAmt = in.readLong();
            msgStr = in.readString();
            msgTitle = in.readString();
            msgId = in.readString();
            noticeString = in.readString();
            noticeUrl = in.readString();
            overdueFlag = in.readString();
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
            dest.writeString(lately7dRepayAmt);
            dest.writeString(alldRepayAmt);
            dest.writeByte((byte) (isAutoRepay ? 1 : 0));
            dest.writeString(autoCardId);
            dest.writeString(bankCode);
            dest.writeString(autoCardInfoDesc);
            dest.writeString(repayInfo);
            dest.writeString(todayRepayAmtStr);
            dest.writeLong(todayRepayAmt);
            dest.writeString(msgStr);
            dest.writeString(msgTitle);
            dest.writeString(msgId);
            dest.writeString(noticeString);
            dest.writeString(noticeUrl);
            dest.writeString(overdueFlag);
        }
    }
}
