/*
 * A request with no fields of its own; its only content is the fixed service name and code it
 * hands to SuperReq.
 */
package com.lorbelia.fastbill.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class FBRepayRecordReq extends SuperReq {

    public FBRepayRecordReq() {
        super("repaymentHisService", "a000412");
    }
}
