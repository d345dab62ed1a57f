/*
 * Response for the refused-user product recommendations from HomeApi.isRefuserClientProduct: data
 * holds a total count and a list of DataListBean products, each a set of strings. Both Response
 * and DataListBean are Parcelable, and Response parcels its list by delegating to
 * DataListBean.CREATOR, so the two classes' parcel formats are nested and must stay in step.
 */
package com.lorbelia.loan.home.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class IsRefuserClientProductResq extends SuperResp {

    public Response data;

    public static class Response implements Parcelable {

        public int totalCount;
        public List<DataListBean> dataList;

        protected Response(Parcel in) {
            totalCount = in.readInt();
            // writeTypedList writes a length of -1 for a null list and createTypedArrayList then
            // returns null, so a null dataList survives a round trip as null rather than as an
            // empty list.
            dataList = in.createTypedArrayList(DataListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(totalCount);
            dest.writeTypedList(dataList);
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

    public static class DataListBean implements Parcelable {

        public String id;
        public String productName;
        public String slogan;
        public String rateDesc;
        public String limitDesc;
        public String hrefLocation;
        public String status;
        public String createUser;
        public String productLogo;
        public String updateTime;
        /**
         * isPop comes back as a String here, while IsRefuserClientProductReq sends it as an int.
         */
        public String isPop;
        public String weight;

        /**
         * The twelve strings are read in exactly the order writeToParcel writes them; adding a
         * field after id in only one of the two methods would shift every later value, so
         * productName's value would land in slogan.
         */
        protected DataListBean(Parcel in) {
            id = in.readString();
            productName = in.readString();
            slogan = in.readString();
            rateDesc = in.readString();
            limitDesc = in.readString();
            hrefLocation = in.readString();
            status = in.readString();
            createUser = in.readString();
            productLogo = in.readString();
            updateTime = in.readString();
            isPop = in.readString();
            weight = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(productName);
            dest.writeString(slogan);
            dest.writeString(rateDesc);
            dest.writeString(limitDesc);
            dest.writeString(hrefLocation);
            dest.writeString(status);
            dest.writeString(createUser);
            dest.writeString(productLogo);
            dest.writeString(updateTime);
            dest.writeString(isPop);
            dest.writeString(weight);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataListBean> CREATOR = new Creator<DataListBean>() {
            @Override
            public DataListBean createFromParcel(Parcel in) {
                return new DataListBean(in);
            }

            @Override
            public DataListBean[] newArray(int size) {
                return new DataListBean[size];
            }
        };
    }
}
