/*
 * Request for a single loan product's details; the constructor passes a fixed service name and
 * code to SuperReq and records the product id.
 */
package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @Description: 贷款产品详情-请求参数
 */
public class ProductReq extends SuperReq {

    public String productId;

    public ProductReq(String productId) {
        super("queryAppSingleProductService","7000137");
        this.productId = productId;
    }
}
