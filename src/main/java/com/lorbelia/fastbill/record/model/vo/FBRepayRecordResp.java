/*
 * Describes the repayment history response: a SuperResp whose Parcelable data holds a list of
 * FBRepayRecord entries, each carrying display strings and an ExtMapBean. Parceling cascades
 * downward. Response writes its list with writeTypedList, which calls each record's writeToParcel,
 * and reads it back with createTypedArrayList using FBRepayRecord.CREATOR. Each class keeps its
 * read order identical to its write order, because Parcel values are positional.
 */
package com.lorbelia.fastbill.record.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class FBRepayRecordResp extends SuperResp {

    public Response data;

    public static class Response implements Parcelable {

        public List<FBRepayRecord> repayInfoList;

        protected Response(Parcel in) {
            // createTypedArrayList returns null when writeTypedList was given a null list, so a
            // null repayInfoList comes back from the round trip as null rather than as an empty
            // list.
            repayInfoList = in.createTypedArrayList(FBRepayRecord.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(repayInfoList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets the platform rebuild a Response when it is read from an Intent or Bundle.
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
         * One row of the repayment history; FBRepaymentRecordActivity adds these directly to the
         * list page's records.
         */
        public static class FBRepayRecord implements Parcelable {
            public String title;
            public String repayAmtStr;
            public String repayTimeStr;
            public String statusStr;
            public String status;
            public String repayTime;
            public String repayId;
            public String yearMonthStr;
            public ExtMapBean extMap;

            /**
             * Eight strings are read in the same order writeToParcel writes them. Adding a field
             * means adding it at the same position in both methods.
             */
            protected FBRepayRecord(Parcel in) {
                title = in.readString();
                repayAmtStr = in.readString();
                repayTimeStr = in.readString();
                statusStr = in.readString();
                status = in.readString();
                repayTime = in.readString();
                repayId = in.readString();
                yearMonthStr = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(repayAmtStr);
                dest.writeString(repayTimeStr);
                dest.writeString(statusStr);
                dest.writeString(status);
                dest.writeString(repayTime);
                dest.writeString(repayId);
                dest.writeString(yearMonthStr);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by Response to rebuild the typed list; without it, createTypedArrayList could
             * not create the elements.
             */
            public static final Creator<FBRepayRecord> CREATOR = new Creator<FBRepayRecord>() {
                @Override
                public FBRepayRecord createFromParcel(Parcel in) {
                    return new FBRepayRecord(in);
                }

                @Override
                public FBRepayRecord[] newArray(int size) {
                    return new FBRepayRecord[size];
                }
            };

            /**
             * Extra card and payment details of one record, kept as strings. It is Parcelable with
             * its own order of seven strings, matched between the constructor and writeToParcel.
             */
            public static class ExtMapBean implements Parcelable {
                public String cardNo;
                public String responseCode;
                public String opType;
                public String payType;
                public String bankName;
                public String responseMsg;
                public String holderName;

                protected ExtMapBean(Parcel in) {
                    cardNo = in.readString();
                    responseCode = in.readString();
                    opType = in.readString();
                    payType = in.readString();
                    bankName = in.readString();
                    responseMsg = in.readString();
                    holderName = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(cardNo);
                    dest.writeString(responseCode);
                    dest.writeString(opType);
                    dest.writeString(payType);
                    dest.writeString(bankName);
                    dest.writeString(responseMsg);
                    dest.writeString(holderName);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Platform hook that rebuilds an ExtMapBean from a Parcel or allocates a typed
                 * array of them.
                 */
                public static final Creator<ExtMapBean> CREATOR = new Creator<ExtMapBean>() {
                    @Override
                    public ExtMapBean createFromParcel(Parcel in) {
                        return new ExtMapBean(in);
                    }

                    @Override
                    public ExtMapBean[] newArray(int size) {
                        return new ExtMapBean[size];
                    }
                };
            }
        }
    }
}
