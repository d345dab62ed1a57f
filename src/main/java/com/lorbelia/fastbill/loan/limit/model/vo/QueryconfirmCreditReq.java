/*
 * Confirm-credit request with no fields of its own; it sends only the values given to SuperReq.
 */
package com.lorbelia.fastbill.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 额度确认
 */

public class QueryconfirmCreditReq extends SuperReq {

    public QueryconfirmCreditReq() {
        super("confirmCreditService", "a000213");
    }

}
