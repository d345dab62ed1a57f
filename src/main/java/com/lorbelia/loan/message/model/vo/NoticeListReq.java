/*
 * Requests one page of notices, 10 per page, from the notice-list service.
 */
package com.lorbelia.loan.message.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * <pre>
 *     desc   : 公告列表请求对象
 * </pre>
 */

public class NoticeListReq extends SuperReq {

    /** 终端标识 */
    public String terminals = "13";
    /** 单页面记录数 */
    public int pageSize = 10;
    /** 当前页 */
    public int pageNo;

    public NoticeListReq(int currentPage) {
        super("messageNoticeListService", "7000105");
        // NoticeActivity passes its page counter, which starts at 1.
        this.pageNo = currentPage;
    }
}
