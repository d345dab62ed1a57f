/*
 * Response to the resupply query: data wraps a reason and a list of RetreatingParts, each
 * describing one attachment category to show. Both nested classes are Parcelable, with
 * writeToParcel and the Parcel constructor kept in the same field order so they can be written to
 * and read back from a Parcel.
 */
package com.lorbelia.loan.attachment.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class RetreatingPartsResp extends SuperResp {

    public RetreatingPartsResponse data;

    public static class RetreatingPartsResponse implements Parcelable {
        public String reason;
        public List<RetreatingParts> dataList;

        public RetreatingPartsResponse() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.reason);
            // writeTypedList here and createTypedArrayList(RetreatingParts.CREATOR) below rely on
            // RetreatingParts writing and reading its fields in matching order.
            dest.writeTypedList(this.dataList);
        }

        protected RetreatingPartsResponse(Parcel in) {
            this.reason = in.readString();
            this.dataList = in.createTypedArrayList(RetreatingParts.CREATOR);
        }

        public static final Creator<RetreatingPartsResponse> CREATOR = new Creator<RetreatingPartsResponse>() {
            @Override
            public RetreatingPartsResponse createFromParcel(Parcel source) {
                return new RetreatingPartsResponse(source);
            }

            @Override
            public RetreatingPartsResponse[] newArray(int size) {
                return new RetreatingPartsResponse[size];
            }
        };
    }


    /**
     * Describes one attachment category of the resupply list: which typeCode it is, how it is
     * displayed, and the text shown for it.
     */
    public static class RetreatingParts implements Parcelable {

        public String typeCode; // 附件类型code
        public int header;      // 标题
        /**
         * Starts at 3 for objects built with the no-argument constructor; the Parcel constructor
         * overwrites it with the written value.
         */
        public int type = 3;    // 显示类型
        public String typeDesc; // 悬挂的提示文字
        public String subTypeDesc;  // 服务器传下来的有些是文字
        public boolean useTypeDesc;  // 是否使用 typeDesc
        public int desc;        // 底下的描述
        public int resLayout;   // 布局资源
        
        public RetreatingParts() {
        }


        /**
         * Reads in the same order writeToParcel writes, typeCode, typeDesc, header, desc, type,
         * resLayout, useTypeDesc, subTypeDesc, which differs from the declaration order; a change
         * on one side must be copied to the other.
         */
        protected RetreatingParts(Parcel in) {
            this.typeCode = in.readString();
            this.typeDesc = in.readString();
            this.header = in.readInt();
            this.desc = in.readInt();
            this.type = in.readInt();
            this.resLayout = in.readInt();
            this.useTypeDesc = in.readByte() != 0;
            this.subTypeDesc = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.typeCode);
            dest.writeString(this.typeDesc);
            dest.writeInt(this.header);
            dest.writeInt(this.desc);
            dest.writeInt(this.type);
            dest.writeInt(this.resLayout);
            // useTypeDesc goes out as one byte, 1 or 0, and any non-zero byte reads back as true.
            dest.writeByte(this.useTypeDesc ? (byte) 1 : (byte) 0);
            dest.writeString(this.subTypeDesc);
        }

        public static final Creator<RetreatingParts> CREATOR = new Creator<RetreatingParts>() {
            @Override
            public RetreatingParts createFromParcel(Parcel source) {
                return new RetreatingParts(source);
            }

            @Override
            public RetreatingParts[] newArray(int size) {
                return new RetreatingParts[size];
            }
        };
    }

}
