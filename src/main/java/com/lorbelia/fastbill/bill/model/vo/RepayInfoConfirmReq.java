/*
 * Request for repayment confirmation data: the constructor fixes the SuperReq pair
 * "getRepaymentConfirmInfoService"/"a000407", stores confirmType and stores txnJson only when it
 * has content.
 */
package com.lorbelia.fastbill.bill.model.vo;

import android.text.TextUtils;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 获取待还信息 请求
 */
public class RepayInfoConfirmReq extends SuperReq {
    /**
     * 提交类型
     */
    public String confirmType;

    /**
     * 账单还款信息，为空时不设置
     */
    public String txnJson;

    public RepayInfoConfirmReq(String confirmType, String txnJson) {
        super("getRepaymentConfirmInfoService", "a000407");
        this.confirmType = confirmType;

        // TextUtils.isEmpty is true for null and for "", so passing either leaves txnJson at its
        // default null.
        if (!TextUtils.isEmpty(txnJson)){
            this.txnJson = txnJson;
        }
    }
}
