/*
 * Request that submits resupplied attachments for a product, one RetreatingPartsAttach per
 * typeCode, sent by AttachmentPresenter.executeRetreatingPartsAttach.
 */
package com.lorbelia.loan.attachment.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.util.List;

public class RetreatingPartsAttachReq  extends SuperReq {

    public String productNo;
    public List<RetreatingPartsAttach> dataList;

    public RetreatingPartsAttachReq(String productNo, List<RetreatingPartsAttach> dataList) {
        super("executeSupplementService", "7000166");
        this.productNo = productNo;
        this.dataList = dataList;
    }
}
