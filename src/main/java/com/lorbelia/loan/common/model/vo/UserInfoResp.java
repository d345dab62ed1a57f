/*
 * Response shape for user info: data holds profile, certificate and authorization status strings
 * plus a list of authorization entries, and each entry can travel both as Serializable and as an
 * Android Parcelable.
 */
package com.lorbelia.loan.common.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @function 用户相关信息的返回值
 */
public class UserInfoResp extends SuperResp implements Serializable {

    public Response data;    //返回数据部分

    /**
     * @function 用户相关信息返回值的data部分
     */
    public static class Response implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;
        public String clientName;
        public String mobile;
        public String realnameFlag;
        public String realnameFlagDesc;
        public String idNo;
        public String certificateKind;
        public String certificateKindDesc;
        public String certificateAddress;
        public String publishDate;
        public String invalidDate;
        public String frontImgUrl;
        public String reverseImgUrl;
        public String headUrl;
        public String alipayAuthStatus;
        public String alipayAuthStatusDesc;
        public String centralBankCreditStatus;
        public String centralBankCreditStatusDesc;
        public String centralBankCreditStartDate;
        public String centralBankCreditEndDate;
        public String certificateResourceId;
        /**
         * The only primitive in data, so it reads false when never assigned.
         */
        public boolean isAuth;
        /**
         * Can be null when not filled; each element is one IncreaseAmtList.
         */
        public ArrayList<IncreaseAmtList> increaseAmtList;
    }

    /**
     * One authorization entry; the Parcelable methods write and read its six strings in one fixed
     * order.
     */
    public static class IncreaseAmtList implements Parcelable,Serializable {

        private static final long serialVersionUID = 792678602810061287L;

        public String increaseAmtType;//调额授权类型
        public String increaseAmtAction; //授权行为
        public String increaseAmtStatusCode; //授权状态码
        public String increaseAmtStatusDesc; //授权状态描述
        public String authorizeTime; //授权操作时间
        public String limitTime; //授权限制时间

        /**
         * Reads the strings in the same order writeToParcel writes them; changing one order
         * without the other shifts every value into the wrong field.
         */
        protected IncreaseAmtList(Parcel in) {
            increaseAmtType = in.readString();
            increaseAmtAction = in.readString();
            increaseAmtStatusCode = in.readString();
            increaseAmtStatusDesc = in.readString();
            authorizeTime = in.readString();
            limitTime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(increaseAmtType);
            dest.writeString(increaseAmtAction);
            dest.writeString(increaseAmtStatusCode);
            dest.writeString(increaseAmtStatusDesc);
            dest.writeString(authorizeTime);
            dest.writeString(limitTime);
        }

        /**
         * The entry holds no special objects such as file descriptors, so 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by the Parcelable contract so Android can rebuild entries, and arrays of them,
         * from a Parcel.
         */
        public static final Creator<IncreaseAmtList> CREATOR = new Creator<IncreaseAmtList>() {
            @Override
            public IncreaseAmtList createFromParcel(Parcel in) {
                return new IncreaseAmtList(in);
            }

            @Override
            public IncreaseAmtList[] newArray(int size) {
                // Returns an array of nulls of the requested size.
                return new IncreaseAmtList[size];
            }
        };
    }
}
