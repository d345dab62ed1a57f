/*
 * Banner query request; pageSize defaults to 20 and is a public field that callers may overwrite.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class QueryBannerReq extends SuperReq {
   
	public int pageSize = 20;//每页大小

    public QueryBannerReq() {
        super("queryBannerService","7000012");
    }
}
