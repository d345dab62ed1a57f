/*
 * Response of queryBankCard: data describes the bound account, with its bank identity, logo,
 * quick-payment and support flags, limits and linked phone number.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class BankCardResp extends SuperResp {

    public Account data;

    public static class Account implements Serializable {

        private static final long serialVersionUID = 156202675564570845L;
        public int registerId;//用户注册loanId
        public boolean isBankRepayOpen;//是否开通银行联机还款
        public String resourceId;//来源
        public String account;//银行卡号
        public String branchName;// 开户银行名称
        public boolean agreementPay;// 是否已开通快捷支付
        public String bankId;// 开户银行代码
        public String bigLogo;// 银行卡图标
        /**
         * Set explicitly to false, so a newly constructed Account reports the bank as unsupported
         * until a parsed value says otherwise.
         */
        public boolean isSupportBank = false;//是否支持银行
        public String limitAmount;//单笔限额
        public String dailyLimitAmount;//单日限额
        public String relationMobile;//关联手机号
    }
}
