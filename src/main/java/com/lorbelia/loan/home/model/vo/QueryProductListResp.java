/*
 * Response for the product-list query. data holds paging figures and a list of this file's lighter
 * ProductInfo, which is Serializable and distinct from the Parcelable ProductInfo in the same
 * package.
 */
package com.lorbelia.loan.home.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

public class QueryProductListResp extends SuperResp {

    public ProductList data;

    public static class ProductList implements Serializable {
		private static final long serialVersionUID = 339160414563831278L;

		public int currentPage;
        public int pageSize;
        /**
         * Refers to the nested QueryProductListResp.ProductInfo, which shadows the top-level
         * ProductInfo inside this class.
         */
        public List<ProductInfo> dataList;
        /**
         * Gson maps the JSON keys totleResult, totlePage and totleCount onto these fields. If an
         * annotation no longer matches the key, its field stays at 0.
         */
        @SerializedName("totleResult")
        public int totalResult;//分页查询总数量
        @SerializedName("totlePage")
        public int totalPage;//分页查询总页数
        @SerializedName("totleCount")
        public int totalCount;//总数

    }

    public static class ProductInfo implements Serializable {
		private static final long serialVersionUID = -5490421401895644213L;

		public String productId;
        public String productNo;
        public String version;
        public String productName;
        public String productStructure;
        public String productGroup;
        public String productStatus;
        public String marketingStatus; //营销状态
        
        public String creditSumAmt;//授信总额
		/** 可用额度 */
        public String availCreditAmt;
        public String status; //状态
        public String ifCreditApply; //是否已申请额度
        public boolean isWhite; //是否是白名单
        public String ifWithdrawCash; //是否可提现
        public String productClass; //产品分类
        public String productClassDesc; //产品分类描述
    }

}
