/*
 * Request for a page of coupons; every constructor passes the same service name and code, and only
 * the page, size, status and product filter vary.
 */
package com.lorbelia.loan.preference.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class TicketNewReq extends SuperReq {

    public String productId; // 产品ID
    public int pageIndex;
    public int pageSize;
    public int status; // 状态

    /**
     * Product-filtered form: page 1 and status 1, with up to 999 items, so one request covers up
     * to 999 coupons.
     */
    public TicketNewReq(String productId) {
        super("queryCouponsListService", "1000002");
        this.productId = productId;
        this.pageIndex = 1;
        this.pageSize = 999;
        this.status = 1;
    }

    public TicketNewReq(int pageIndex, int status,int pageSize) {
        super("queryCouponsListService", "1000002");
        this.productId = "";
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.status = status;
    }

    /**
     * Ten per page with no product filter; for example, new TicketNewReq(2, 3) asks for page 2,
     * size 10, status 3.
     */
    public TicketNewReq(int pageIndex, int status) {
        super("queryCouponsListService", "1000002");
        this.productId = "";
        this.pageIndex = pageIndex;
        this.pageSize = 10;
        this.status = status;
    }

}
