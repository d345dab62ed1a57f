/*
 * Unread-count request; the constructor always sets terminals to "13".
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class QueryUnReadCountReq extends SuperReq {

    public String terminals;

    public QueryUnReadCountReq() {
        super("queryUnReadCountService", "7000014");
        terminals = "13";
    }
}
