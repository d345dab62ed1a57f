/*
 * Result of both bindBankCard and modifyBankCard; data carries the outcome status plus the single
 * and daily limit amounts as strings.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.framework.net.model.BaseResp;

import java.io.Serializable;

public class BankCardBindResp extends BaseResp {


    public Response data;

    public static class Response implements Serializable{

        private static final long serialVersionUID = 156202675564570845L;
        public boolean status;
        public String limitAmount;
        public String dailyLimitAmount;
    }
}
