/*
 * Response shape for the trade password status query; data holds only a business code and its
 * description as strings.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * @function 查询交易密码的返回值
 */
public class QueryTraderPwdResp extends SuperResp {

    public Status data;    //返回数据部分

    /**
     * @function 查询交易密码返回值的data部分
     */
    public static class Status implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;
        public String boolCN;
        public String boolCode;
    }
}
