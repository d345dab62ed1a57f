/*
 * Models a repayment confirmation reply: data carries a Response with a total, the chosen pay
 * type, a repayToken, an allow flag and two nested lists. Response parcels its five strings and
 * then both lists; the nested PayType and RepayInfo types parcel themselves, so the lists can be
 * written with writeTypedList and rebuilt with createTypedArrayList.
 */
package com.lorbelia.fastbill.bill.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

/**
 * 获取待还信息 响应
 */

public class RepayInfoConfirmResp extends SuperResp {

    public Response data;


    public static class Response implements Parcelable {
        public String totalAmt;
        public String payTypeName;
        public String payType;
        public String repayToken;
        /**
         * isAllowRepay is a String, not a boolean, so it is parcelled with writeString and any
         * check against it compares text.
         */
        public String isAllowRepay;
        public List<RepayInfo> repayInfoList;
        public List<PayType> payTypeList;


        /**
         * The lists are read payTypeList first, then repayInfoList, matching writeToParcel; this
         * differs from the declaration order, so reordering the reads to follow the declarations
         * would swap the lists' bytes.
         */
        protected Response(Parcel in) {
            totalAmt = in.readString();
            payTypeName = in.readString();
            payType = in.readString();
            repayToken = in.readString();
            isAllowRepay = in.readString();
            // createTypedArrayList builds each element with PayType.CREATOR and returns null when
            // a null list was written, because writeTypedList records a null list as a length of
            // -1.
            payTypeList = in.createTypedArrayList(PayType.CREATOR);
            repayInfoList = in.createTypedArrayList(RepayInfo.CREATOR);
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
            dest.writeString(totalAmt);
            dest.writeString(payTypeName);
            dest.writeString(payType);
            dest.writeString(repayToken);
            dest.writeString(isAllowRepay);
            // writeTypedList writes the size, then each element through its own writeToParcel, so
            // PayType and RepayInfo must stay Parcelable.
            dest.writeTypedList(payTypeList);
            dest.writeTypedList(repayInfoList);
        }

        /**
         * One selectable payment option: a payType code with its display name, parcelled as two
         * strings in that order.
         */
        public static class PayType implements Parcelable {
            public String payType;
            public String payTypeName;

            protected PayType(Parcel in) {
                payType = in.readString();
                payTypeName = in.readString();
            }

            public static final Creator<PayType> CREATOR = new Creator<PayType>() {
                @Override
                public PayType createFromParcel(Parcel in) {
                    return new PayType(in);
                }

                @Override
                public PayType[] newArray(int size) {
                    return new PayType[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(payType);
                dest.writeString(payTypeName);
            }
        }

        /**
         * A name/value pair for one line of repayment information, parcelled as name, then value.
         */
        public static class RepayInfo implements Parcelable {
            public String name;
            public String value;

            protected RepayInfo(Parcel in) {
                name = in.readString();
                value = in.readString();
            }

            public static final Creator<RepayInfo> CREATOR = new Creator<RepayInfo>() {
                @Override
                public RepayInfo createFromParcel(Parcel in) {
                    return new RepayInfo(in);
                }

                @Override
                public RepayInfo[] newArray(int size) {
                    return new RepayInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(value);
            }
        }
    }
}
