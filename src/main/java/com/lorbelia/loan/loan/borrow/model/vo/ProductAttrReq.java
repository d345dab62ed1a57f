/*
 * Product detail request; the constructor always asks for trial terms 3, 6, 9 and 12, the same
 * periods PickerLoanTerm offers.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 查询产品详情-Req类
 */
public class ProductAttrReq extends SuperReq {
    public ProductAttrReq(String productId, String productNo) {
        super("queryWdProductDetailService", "7000026");
        this.productId = productId;
        this.productNo = productNo;
        this.terms = "3,6,9,12";
    }

    /**
     * 产品id
     */
    public String productId;

    /**
     * 产品编号
     */
    public String productNo;

    /**
     * 试算期数，多个用逗号分隔
     */
    public String terms;


}
