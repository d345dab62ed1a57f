/*
 * Request with no fields of its own; it only hands two fixed identifiers to SuperReq.
 */
package com.lorbelia.fastbill.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class BankLimitInfoQueryReq extends SuperReq {

    public BankLimitInfoQueryReq() {
        super("bankQuotaListService", "a000408");
    }
}
