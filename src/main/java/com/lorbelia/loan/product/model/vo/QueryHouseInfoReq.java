/*
 * Request for a property's detail record; the constructor only fixes the service name and code in
 * SuperReq.
 */
package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @Description: 查询房产详细信息请求
 */

public class QueryHouseInfoReq extends SuperReq {

    public QueryHouseInfoReq() {
        super("queryHouseInfoService", "7000180");
    }
}
