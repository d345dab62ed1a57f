/*
 * Rolling-message query request carrying a message type and paging values; pageIndex is stored as
 * passed, without scaling.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class QueryRollMessageReq extends SuperReq {
    public String type;
    public int pageSize;
    public int pageIndex;

    public QueryRollMessageReq(String type, int pageIndex, int pageSize) {
        super("queryRollMessage","7000013");
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;

    }
}
