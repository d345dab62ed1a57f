/*
 * Request for the current amount due, sent with a product number under service
 * queryCurrentRepayRecordService.
 */
package com.lorbelia.loan.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 查询当前应还款金额请求
 */
public class BillPeriodRepayReq extends SuperReq {
    public String productNo;
    public BillPeriodRepayReq(String no) {
        super("queryCurrentRepayRecordService", "7000093");
        productNo = no;
    }
}
