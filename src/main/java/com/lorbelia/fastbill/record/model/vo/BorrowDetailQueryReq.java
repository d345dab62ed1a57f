/*
 * Detail request carrying one loan record serial number in txnId, next to the two fixed
 * identifiers passed to SuperReq.
 */
package com.lorbelia.fastbill.record.model.vo;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.common.model.SuperReq;

/**
 * 借款记录详情查询
 */
public class BorrowDetailQueryReq extends SuperReq{

    /**
     * 借款记录流水号
     */
    public String txnId;

    public BorrowDetailQueryReq(String txnId) {
        super("queryOrderDetail", "a000305");
        this.txnId = txnId;
    }

    /**
     * Only the inherited serviceId and busiNo are tested for emptiness.
     */
    @Override
    public boolean checkArgs() {
        return StringUtil.isNotEmpty(serviceId)
                && StringUtil.isNotEmpty(this.busiNo);
    }
}
