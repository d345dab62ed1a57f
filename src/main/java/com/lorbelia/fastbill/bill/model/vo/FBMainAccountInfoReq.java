/*
 * Request with no fields of its own; the constructor fixes the SuperReq pair
 * "queryCardInfoService"/"a000208".
 */
package com.lorbelia.fastbill.bill.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 首页-主账户信息 请求
 */

public class FBMainAccountInfoReq extends SuperReq {
    public FBMainAccountInfoReq() {
        super("queryCardInfoService", "a000208");
    }
}
