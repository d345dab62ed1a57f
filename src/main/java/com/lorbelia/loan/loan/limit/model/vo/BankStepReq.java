/*
 * Request with no fields of its own for the add card bank step service.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class BankStepReq extends SuperReq {

    public BankStepReq(){
        super("addCardBankStepService","7000157");
    }
}
