/*
 * Builds a queryProductClimbService request with code 7000185 that carries the given product id.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class QueryProductClimbReq extends SuperReq
{
    public String productId;

    public QueryProductClimbReq(String productId)
    {
        super("queryProductClimbService", "7000185");
        this.productId = productId;
    }
}
