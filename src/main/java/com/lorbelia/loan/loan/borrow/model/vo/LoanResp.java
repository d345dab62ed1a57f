/*
 * Loan application result in which status reports whether the submission succeeded, while the
 * password error code, error count and freezing time describe a rejected trade password.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class LoanResp extends SuperResp {
    public LoanResult data;

    public static class LoanResult implements Serializable {
        private static final long serialVersionUID = -3115554122880636599L;
        /**
         * 提交申请返回响应状态
         */
        public boolean status;
        /**
         * 交易密码错误码
         */
        public String pwdErrorCode;
        /**
         * 密码错误次数
         */
        public String pwdErrorCount;
        /**
         * 冻结时间
         */
        public long freezingTime;
    }
}
