/*
 * Whitelist query request for one product, identified by the productId given to the constructor.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class QueryWhiteListReq extends SuperReq {

    public String productId;

    public QueryWhiteListReq(String productId) {
        super("queryWhiteListService", "700009");
        this.productId = productId;
    }

}
