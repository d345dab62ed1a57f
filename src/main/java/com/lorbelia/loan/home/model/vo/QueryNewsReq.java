package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class QueryNewsReq extends SuperReq {

    private final String channelType = "13";

    /**
     * 分页查询起始位置  = 当前页码*分页大小
     */
    public int pageIndex;
    public int pageSize; //分页大小

    /**
     * Page 0 with 20 items.
     */
    public QueryNewsReq() {
        this(0,20);
    }

    /**
     * 分页查询
     * @param pageIndex 当前页码 [从0开始]
     */
    public QueryNewsReq(int pageIndex) {
        // Uses 10 items per page, unlike the no-arg constructor's 20.
        this(pageIndex,10);
    }


    /**
     * 分页查询
     * @param pageIndex 当前页码 [从0开始]
     * @param pageSize 分页大小
     */
    public QueryNewsReq(int pageIndex, int pageSize) {
        super("queryNewsService", "7000110");
        // Sends the start offset, not the page number: QueryNewsReq(3, 10) sends pageIndex 30.
        this.pageIndex = pageIndex * pageSize;
        this.pageSize = pageSize;
    }
}
