/*
 * Response of queryBankBin: data holds bank details for the queried card number, including logos
 * and an agreementPay flag, and is null until populated.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class BankCardBinResp extends SuperResp {

    public CardBin data;

    public static class CardBin implements Serializable {

        private static final long serialVersionUID = 156202675564570845L;
        public String status;
        public String bankId;
        public String bankName;
        public String clsbank;
        public String bigLogo;
        public String smallLogo;
        public boolean agreementPay;
        public String bankNo;
        public String memo;
    }

}
