/*
 * Builds the request that asks the backend for the current single-product details, fixing the
 * service name and code in the constructor.
 */
package com.lorbelia.fastbill.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class QueryKyhProductReq extends SuperReq {

    public QueryKyhProductReq() {
        super("queryKyhSingleProductService", "a000103");
    }
}
