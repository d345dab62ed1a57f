/*
 * Response for the mixed product list from HomeApi.multiProducts: paging counters, marketing and
 * refused-user flags, credit review text and ProductInfo entries. It has the same shape as
 * KyhMultiProductsResp.ProductResponse but adds isRefusedUser and has no kyhData, so the two
 * parcel formats differ and a parcel written by one cannot be read by the other.
 */
package com.lorbelia.loan.home.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.loan.common.model.SuperResp;

import java.util.List;

public class MultiProductResp extends SuperResp {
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
         * 是否是拒贷用户 0：不是拒贷用户 1：是拒贷用户
         */
        public String isRefusedUser;

        /**
         * 信审进度
         */
        public String creditExaminingDescribe;

        /**
         * 产品列表信息
         */
        public List<ProductInfo> dataList;

        /**
         * The public no-argument constructor leaves every field at its Java default, with dataList
         * null until set.
         */
        public ProductResponse() {
        }

        /**
         * Reads five ints, three strings and the list in writeToParcel's order; isRefusedUser sits
         * between isMarketingUser and creditExaminingDescribe on both sides, so moving it after
         * creditExaminingDescribe on one side only would swap those two text values.
         */
        protected ProductResponse(Parcel in) {
            totlePage = in.readInt();
            currentPage = in.readInt();
            totleCount = in.readInt();
            totleResult = in.readInt();
            pageSize = in.readInt();
            isMarketingUser = in.readString();
            isRefusedUser = in.readString();
            creditExaminingDescribe = in.readString();
            dataList = in.createTypedArrayList(ProductInfo.CREATOR);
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
            dest.writeString(isRefusedUser);
            dest.writeString(creditExaminingDescribe);
            dest.writeTypedList(dataList);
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
