/*
 * Reply of the Alipay URL query, where url starts as an empty string rather than null when a
 * Response is built through its constructor.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class AlipayUrlResp extends SuperResp{


    /**
     * data : {"url":"https://xxxx"}
     */

    public Response data;
    public static class Response implements Serializable {
        /**
         * url : https://xxxx
         */

        private static final long serialVersionUID = 156202675564570845L;
        public String url = "";
    }
}
