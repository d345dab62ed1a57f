/*
 * Whitelist query response in which data.isWhite tells whether the user is whitelisted; as a
 * primitive, it reads false when never set.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class WhiteListResp extends SuperResp {
    public Response data;


    /**
     * 返回对象
     */
    public static class Response implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;
        /**
         * 是否白名单，true是，false否
         */
        public boolean isWhite;


    }
}
