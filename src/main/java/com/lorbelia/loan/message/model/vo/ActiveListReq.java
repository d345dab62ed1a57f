/*
 * Carries the paging fields for a list request, with the service name and code fixed by the
 * constructor.
 */
package com.lorbelia.loan.message.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * <pre>
 *     desc   : 活动列表请求对象
 * </pre>
 */

public class ActiveListReq extends SuperReq {
    /** 起始位置 */
    public int pageIndex;
    /** 每页记录数 */
    public int pageSize;

    public ActiveListReq() {
        // Defaults to index 0 and 20 records per page.
        this(0, 20);
    }

    public ActiveListReq(int index, int pageSize) {
        super("queryNoticeNewsService", "7000043");
        this.pageIndex = index;
        this.pageSize = pageSize;
    }
}
