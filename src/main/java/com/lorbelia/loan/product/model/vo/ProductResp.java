/*
 * Response for a loan product's details, carrying the product in data.
 */
package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.home.model.vo.ProductInfo;

/**
 * @Description: 贷款产品详情-响应参数
 */
public class ProductResp extends SuperResp {
    public ProductInfo data;
}
