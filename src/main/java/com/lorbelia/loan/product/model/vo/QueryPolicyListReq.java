/*
 * Request for the user's policy list; the constructor fixes the service name and code in SuperReq.
 */
package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @Description: 保单列表请求
 */
public class QueryPolicyListReq extends SuperReq {

    public QueryPolicyListReq() {
        super("queryPolicyListService", "7000168");
    }

}
