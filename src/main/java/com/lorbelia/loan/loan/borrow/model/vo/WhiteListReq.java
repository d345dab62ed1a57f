/*
 * Whitelist query request whose constructor assigns the inherited busiNo and serviceId fields
 * directly after the super call.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class WhiteListReq extends SuperReq {
    public WhiteListReq(String productId) {
        super("serviceId", "");
        this.productId = productId;
        this.busiNo = "700009";
        this.serviceId = "queryWhiteListService";
    }

    /**
     * 产品id
     */
    public String productId;


}
