/*
 * Request with no fields of its own; its constructor only passes two fixed strings to SuperReq.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 查询个人信息
 */
public class PersonalDataQueryReq extends SuperReq {

    public PersonalDataQueryReq( ) {
        super("queryUserAppDetailService", "600075");
    }
}
