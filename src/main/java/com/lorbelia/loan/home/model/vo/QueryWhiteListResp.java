/*
 * Response with the whitelist result: whether the user is whitelisted, whether that status has
 * expired, and the non-whitelist type.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class QueryWhiteListResp extends SuperResp {
    public Response data;

    public static class Response implements Serializable {
		private static final long serialVersionUID = 1673318744462736374L;
		
		public boolean isWhite;
        public String outWhiteType;//非白名单类型
        public boolean isOutWhite;//白名单是否过期
    }

}
