package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @Description: 查询省市区
 */
public class QueryProvinceCityAreasReq extends SuperReq {

    public QueryProvinceCityAreasReq() {
        super("queryProvinceCityAreasService", "7000174");
    }
}
