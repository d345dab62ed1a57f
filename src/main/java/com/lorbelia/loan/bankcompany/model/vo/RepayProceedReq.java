/*
 * Request for the repayment-proof service: an order id and an image URL list, with fixed service
 * identifiers passed to the superclass.
 */
package com.lorbelia.loan.bankcompany.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.util.List;

public class RepayProceedReq extends SuperReq {
    public String orderId;
    public List<String> repayImageUrlList;

    public RepayProceedReq() {
        super("updateRepayImageUrlService", "7000184");
    }
}
