/*
 * Reply of the Alipay result query, where data carries a result message and an openId, both
 * strings, inside a Serializable Response; data stays null when no Response is set.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * <pre>
 *      queryAlipayResultService
 * <pre/>
 */
public class AlipayResultResp extends SuperResp {


    /**
     * data : {"result":"遇到系统异常,请稍后重试","openId":"..."}
     */

    public Response data;

    public static class Response implements Serializable {
        /**
         * result : 遇到系统异常,请稍后重试
         * openId
         */

        private static final long serialVersionUID = 156202675564570845L;
        public String result;
        public String openId;
    }
}
