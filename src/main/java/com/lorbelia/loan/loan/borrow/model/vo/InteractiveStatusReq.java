/*
 * Live-status query request that adds no fields of its own, only the service name and code it
 * passes to SuperReq.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 查询直播状态-Req类
 */
public class InteractiveStatusReq extends SuperReq {
    public InteractiveStatusReq() {
        super("queryLiveStatusService", "7000030");
    }
}
