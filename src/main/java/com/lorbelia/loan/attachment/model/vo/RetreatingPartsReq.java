/*
 * Request asking which parts still need resupplying for a product number, sent by
 * AttachmentPresenter.queryRetreatingParts.
 */
package com.lorbelia.loan.attachment.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RetreatingPartsReq extends SuperReq  {

    private String productNo;

    public RetreatingPartsReq(String productNo) {
        super("querySupplementService", "7000165");
        this.productNo = productNo;
    }
}
