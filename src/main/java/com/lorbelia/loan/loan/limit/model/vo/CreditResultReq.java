/*
 * Sends one product number to the credit result query, passing that service's name and code up to
 * SuperReq.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * <pre>
 *    7000024
 *    查询反欺诈和信用评估结果服务
 * <pre/>
 */
public class CreditResultReq extends SuperReq {

    /**
     *产品编号
     */
    public String productNo;

    public CreditResultReq(String pdtNo) {
        super("queryCreditResultService", "7000024");
        this.productNo = pdtNo;
    }
}
