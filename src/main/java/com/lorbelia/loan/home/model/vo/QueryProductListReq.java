/*
 * Paged product-list request; the no-argument constructor asks for page index 0 with 20 items.
 * pageIndex is stored exactly as passed.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class QueryProductListReq extends SuperReq {

    public int pageIndex;
                      
    public int pageSize; //分页大小

    public QueryProductListReq() {
        this(0,20);
    }
    public QueryProductListReq(int pageIndex, int pageSize) {
        super("queryAppProductsService", "7000010");
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

}
