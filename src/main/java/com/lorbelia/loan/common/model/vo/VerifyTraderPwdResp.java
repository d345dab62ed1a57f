/*
 * Response shape for the trade password check: data reports success and, on failure, an error
 * code, message, count of wrong attempts and a freezing time, plus an operation serial number.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * @function 请求校验交易密码返回值的结构
 */
public class VerifyTraderPwdResp extends SuperResp {

    /**
     * 返回数据部分
     */
    public VerifyResult data;

    /**
     * @function 请求校验交易密码返回值data部分的结构
     */
    public static class VerifyResult implements Serializable {
        private static final long serialVersionUID = -3115554122880636599L;
        public boolean status;                     // 校验结果，true : 校验成功、 false : 校验失败
        public String pwdErrorCode;                // 验证失败错误码
        public String pwdErrorMsg;                 // 验证失败错误提示
        public int pwdErrorCount;                  // 密码错误次数
        /**
         * A primitive long, so it reads 0 when never assigned.
         */
        public long freezingTime;                  // 账号被冻结时间
        public String operateSerialNumber;         // 操作序号
    }
}
