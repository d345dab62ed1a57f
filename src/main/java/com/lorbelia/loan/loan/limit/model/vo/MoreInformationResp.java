/*
 * Holds a response whose data carries a list of IncreaseAmtList entries, each six strings for one
 * item's type, action, status code, status text and two times. IncreaseAmtList is also Parcelable:
 * writeToParcel writes an entry and CREATOR rebuilds it through the Parcel constructor.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 更多资料
 */
public class MoreInformationResp extends SuperResp {
    public Response data;
    /**
     * 更多资料实体
     */

    public static class Response implements Serializable {
        /**
         * Fixed so serialized Response data stays readable after the class is recompiled.
         */
        private static final long serialVersionUID = -6008592211221072044L;
        public ArrayList<IncreaseAmtList> increaseAmtList; //增加额度集合
    }

    /**
     * 额度列表
     */
    public static class IncreaseAmtList implements Parcelable, Serializable {

        public String increaseAmtType;//更多资料模块
        public String increaseAmtAction;//操作
        public String increaseAmtStatusCode;//状态码
        public String increaseAmtStatusDesc;//更多资料状态，例如：审核中
        public String authorizeTime;//授权时间
        public String limitTime;//失效时间


        /**
         * Reads the six strings in the same order writeToParcel writes them; changing the order on
         * one side alone shifts values into the wrong fields.
         */
        protected IncreaseAmtList(Parcel in) {
            increaseAmtType = in.readString();
            increaseAmtAction = in.readString();
            increaseAmtStatusCode = in.readString();
            increaseAmtStatusDesc = in.readString();
            authorizeTime = in.readString();
            limitTime = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild entries; newArray only allocates an
         * array of nulls.
         */
        public static final Creator<IncreaseAmtList> CREATOR = new Creator<IncreaseAmtList>() {
            @Override
            public IncreaseAmtList createFromParcel(Parcel in) {
                return new IncreaseAmtList(in);
            }

            @Override
            public IncreaseAmtList[] newArray(int size) {
                return new IncreaseAmtList[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means no file descriptors are written with the entry.
            return 0;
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
    }

}
