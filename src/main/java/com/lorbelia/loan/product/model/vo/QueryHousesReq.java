/*
 * Request for houses within a building, paged and filtered by key and city. The constructor fixes
 * the service name and code.
 */
package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @Description: 查询房号信息
 */
public class QueryHousesReq extends SuperReq {

    public String buildingId;
    public String key;
    /**
     * Unlike the building and project requests, the page index here is a string.
     */
    public String pageIndex;
    public String pageSize = "20";
    public String cityId;

    public QueryHousesReq() {
        super("queryHousesService", "7000177");
    }
}
