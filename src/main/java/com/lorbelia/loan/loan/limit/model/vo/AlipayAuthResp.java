/*
 * Reply of the Alipay authorization update, where data wraps one status boolean in a Serializable
 * Response with a fixed serialVersionUID.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class AlipayAuthResp extends SuperResp{

    /**
     * data : {"status":true}
     */

    public Response data;

    public static class Response implements Serializable {

        /**
         * status : true
         */

        private static final long serialVersionUID = 156202675564570845L;
        public boolean status;
    }
}
