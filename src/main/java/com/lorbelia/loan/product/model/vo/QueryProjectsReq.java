/*
 * Request for housing projects, paged and filtered by area, key and city. The constructor fixes
 * the service name and code.
 */
package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @Description: 查询楼盘
 */
public class QueryProjectsReq extends SuperReq {

    public String areaId;
    public int pageIndex;
    public String key;
    /**
     * Page size goes out as the string "20" by default, while pageIndex is an int.
     */
    public String pageSize = "20";
    public String cityId;

    public QueryProjectsReq() {
        super("queryProjectsService", "7000175");
    }
}
