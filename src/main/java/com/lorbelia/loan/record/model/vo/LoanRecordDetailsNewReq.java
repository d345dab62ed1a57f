/*
 * Request for one loan's details, identified by its loan apply id and consumed by
 * RecordRepository.queryLoanRecordDetails.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 描述: 查看借款记录详情（包含栏位：账户设置信息、期款设置信息等）
 */
public class LoanRecordDetailsNewReq extends SuperReq {
    public String loanApplyId;

    public LoanRecordDetailsNewReq(String loanApplyId) {
        super("queryLoanApplyInvocieDetailService", "7000085");
        this.loanApplyId = loanApplyId;
    }
}
