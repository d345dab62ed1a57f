/*
 * Paged product list request holding userId, a pageIndex that starts at -1 and a pageSize of 20;
 * the SuperReq arguments are the literal "serviceId" and an empty string.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class ProductsReq extends SuperReq {
    public ProductsReq(String userId) {
        super("serviceId", "");
        this.userId = userId;
    }

    /**
     * 用户id
     */
    public String userId;
    /**
     * 分页
     */
    public int pageIndex = -1;

    /**
     * 每页条数
     */
    public int pageSize = 20;

}
