/*
 * Paged product list response: data holds the page counters as strings, and dataList holds Product
 * items whose amounts are BigDecimal rather than the strings that ProductAttrResp uses.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductsResp extends SuperResp {
    public Response data;


    /**
     * 返回对象
     */
    public static class Response implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;
        /**
         * Gson reads the JSON key totlePage into totalPage. The annotation string must match the
         * server key, while the Java name can change freely.
         */
        @SerializedName("totlePage")
        public String totalPage;
        public String currentPage;
        public String pageSize;
        /**
         * The same kind of mapping applies to totleCount here and to totleResult below.
         */
        @SerializedName("totleCount")
        public String totalCount;
        @SerializedName("totleResult")
        public String totalResult;
        public List<Product> dataList;

        /**
         * Product declares no serialVersionUID, unlike its enclosing Response, so Java computes
         * its serial id from the class shape.
         */
        public static class Product implements Serializable {
            /**
             * 产品ID
             */
            public String productId;
            /**
             * 产品名称
             */
            public String productName;

            /**
             * 可用额度
             */
            public BigDecimal availCreditAmt;
            /**
             * 可贷金额
             */
            public BigDecimal creditSumAmt;
            /**
             * 产品分组
             */
            public String productGroup;
            /**
             * 市场状态
             */
            public String marketingStatus;
            /**
             * 产品结构
             */
            public String productStructure;
            /**
             * 产品编号
             */
            public String productNo;

            /**
             * 产品版本
             */
            public int version;
            /**
             * 产品状态
             */
            public String productStatus;
            /**
             * 额度状态
             */
            public String satus;

        }
    }
}
