/*
 * Request for the maintenance notice; it has no inputs beyond a fixed terminal of Android.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @function 维护信息公告Rest请求参数
 */
public class MaintaininfoMessionReq extends SuperReq {


    public String terminal="Android";

    public MaintaininfoMessionReq() {
        super("maintaininfoMession", "7000999");
    }
}
