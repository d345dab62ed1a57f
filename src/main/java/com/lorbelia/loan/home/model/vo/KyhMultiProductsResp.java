/*
 * Response for the Kyh product list: paging counters, the marketing flag, credit review text and
 * ProductInfo entries, plus a KyhInfo block with the Kyh account details. ProductResponse is
 * Parcelable and nests both ProductInfo, through its CREATOR, and KyhInfo, through
 * writeParcelable.
 */
package com.lorbelia.loan.home.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class KyhMultiProductsResp extends SuperResp {
    public ProductResponse data;


    public static class ProductResponse implements Parcelable {
        public int totlePage;
        public int currentPage;
        public int totleCount;
        public int totleResult;
        public int pageSize;

        /**
         * 是否是营销用户 0：不显示营销按钮 1：显示营销按钮
         */
        public String isMarketingUser;

        /**
         * 信审进度
         */
        public String creditExaminingDescribe;

        /**
         * 产品列表信息
         */
        public List<ProductInfo> dataList;

        /**
         * 享花产品附加信息
         */
        public KyhInfo kyhData;

        /**
         * Only this Parcel constructor is declared, so no public no-argument constructor exists;
         * it reads the five int counters, two strings, the list and kyhData in writeToParcel's
         * order.
         */
        protected ProductResponse(Parcel in) {
            totlePage = in.readInt();
            currentPage = in.readInt();
            totleCount = in.readInt();
            totleResult = in.readInt();
            pageSize = in.readInt();
            isMarketingUser = in.readString();
            creditExaminingDescribe = in.readString();
            dataList = in.createTypedArrayList(ProductInfo.CREATOR);
            // readParcelable reads back the class name that writeParcelable stored and uses
            // KyhInfo's class loader to find its CREATOR; a null kyhData is written as a null name
            // and read back as null.
            kyhData = in.readParcelable(KyhInfo.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(totlePage);
            dest.writeInt(currentPage);
            dest.writeInt(totleCount);
            dest.writeInt(totleResult);
            dest.writeInt(pageSize);
            dest.writeString(isMarketingUser);
            dest.writeString(creditExaminingDescribe);
            dest.writeTypedList(dataList);
            dest.writeParcelable(kyhData, flags);
        }

        public static final Creator<ProductResponse> CREATOR = new Creator<ProductResponse>() {
            @Override
            public ProductResponse createFromParcel(Parcel in) {
                return new ProductResponse(in);
            }

            @Override
            public ProductResponse[] newArray(int size) {
                return new ProductResponse[size];
            }
        };
    }

}
