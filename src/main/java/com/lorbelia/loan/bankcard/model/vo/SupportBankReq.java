/*
 * Request for querySupportBanks with no parameters; only the service name and code given to
 * SuperReq identify it.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class SupportBankReq extends SuperReq {
    public SupportBankReq() {
        super("querySupportBankService", "7000074");
    }
}
