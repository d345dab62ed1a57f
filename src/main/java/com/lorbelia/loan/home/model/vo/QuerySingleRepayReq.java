/*
 * Request with no fields; only its service name and code are passed to SuperReq.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class QuerySingleRepayReq extends SuperReq {


    public QuerySingleRepayReq() {
        super("querySingleRepayService", "7000011");
    }
}
