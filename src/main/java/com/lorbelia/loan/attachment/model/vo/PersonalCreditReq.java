/*
 * Request for the credit-report upload sent by AttachmentPresenter.uploadPersonalCredit: a product
 * number and the credit report image URLs, both fixed by the constructor.
 */
package com.lorbelia.loan.attachment.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.util.List;

public class PersonalCreditReq extends SuperReq {
    private String productNo;
    private List<String> creditReportUrlList;

    public PersonalCreditReq(String productNo, List<String> creditReportUrlList) {
        super("uploadCentralBankCreditAccessoryService", "7000164");
        this.productNo = productNo;
        this.creditReportUrlList = creditReportUrlList;
    }
}
