/*
 * Request asking whether a trade password has been set; it carries no fields of its own.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @function 查询交易密码设定状态的Rest请求参数
 */
public class QueryTraderPwdReq extends SuperReq {

    public QueryTraderPwdReq() {
        super("queryTradePwdSetService", "7000073");
    }
}
