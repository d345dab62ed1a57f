/*
 * Request for bills of a given query type: the constructor fixes the SuperReq pair
 * "queryRepaymentInfoByTypeService"/"a000404" and stores the caller's queryType unchecked.
 */
package com.lorbelia.fastbill.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 按类型查询订单
 */

public class QueryTypeReq extends SuperReq {
    /**
     * 查询类型
     */
    public String queryType;

    public QueryTypeReq(String queryType) {
        super("queryRepaymentInfoByTypeService", "a000404");
        this.queryType = queryType;
    }
}
