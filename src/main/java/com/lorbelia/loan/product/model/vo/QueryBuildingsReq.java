/*
 * Request for buildings within a project, paged and filtered by key and city. The constructor
 * fixes the service name and code in SuperReq.
 */
package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @Description: 查询楼栋请求报文
 */
public class QueryBuildingsReq extends SuperReq {

    public int pageIndex;
    public String projectId;
    public String key;
    /**
     * Page size is sent as the string "20" unless changed, while pageIndex is an int.
     */
    public String pageSize = "20";
    public String cityId;

    public QueryBuildingsReq() {
        super("queryBuildingsService", "7000176");
    }
}
