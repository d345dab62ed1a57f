/*
 * Response of querySupportBanks: data is a list of banks, each with its codes, name and
 * quick-payment single and daily limits, all held as strings.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.ArrayList;

public class SupportBankResp extends SuperResp {

    public ArrayList<Bank> data;

    public static class Bank implements Serializable {

        private static final long serialVersionUID = 156202675564570845L;
        public String bankCode;//行号
        public String bankId;// 开户行代码
        public String bankName;// 银行名称
        public String limitAmount;//快捷单笔限额
        public String dailyLimitAmount;//快捷每天限额
    }
}
