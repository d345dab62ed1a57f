/*
 * Paged request for the current user's loan records, optionally narrowed to one product.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.common.model.SuperReq;

/**
 * 描述: 查询借款记录（包含栏位：借款申请状态、借款合同状态等）
 */
public class LoanRecordNewReq extends SuperReq {
    private String loanUserId;
    private int pageIndex;
    private String productNo;//产品编号
    /**
     * The field initializer runs before either constructor body, so every request asks for 20
     * records per page.
     */
    private int pageSize = 20;//每页返回实例数

    public LoanRecordNewReq(int pageIndex) {
        super("queryLoanRecordNewService", "7000131");
        this.loanUserId = UserInfo.getInstance().getUserId();
        this.pageIndex = pageIndex;
    }
    public LoanRecordNewReq(int pageIndex,String productNo) {
        this(pageIndex);
        this.productNo = productNo;
    }
}
