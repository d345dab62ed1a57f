/*
 * Pairs a loan application id with its list of loan-purpose picture URLs under a fixed service
 * name and code; both fields are private and set only by the constructor.
 */
package com.lorbelia.loan.attachment.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.util.List;

public class LoanAttachReq extends SuperReq {

    private String loanApplyId;
    private List<String> loanPurposeUrlList;

    public LoanAttachReq(String loanApplyId, List<String> loanPurposeUrlList) {
        super("saveLoanPurposePicService", "7000133");
        this.loanApplyId = loanApplyId;
        this.loanPurposeUrlList = loanPurposeUrlList;
    }
}
