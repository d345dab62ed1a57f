/*
 * Request with no fields of its own; the constructor fixes the SuperReq pair
 * "queryRepaymentTotalInfoService"/"a000401".
 */
package com.lorbelia.fastbill.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 首页账单查询 请求
 */

public class QueryBillMainReq extends SuperReq {

    public QueryBillMainReq() {
        super("queryRepaymentTotalInfoService", "a000401");
    }
}
