/*
 * Request for the current user's app info; it has no fields of its own.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @function 用户信息Rest请求参数
 */
public class UserInfoReq extends SuperReq {

    public UserInfoReq() {
        super("queryUserAppInfoService", "600026");
    }
}
