/*
 * Request for the loan-purpose authorization upload sent by
 * AttachmentPresenter.addLoanPurposeAuth; the constructor passes SuperReq a fixed service name and
 * code, and callers fill the public fields.
 */
package com.lorbelia.loan.attachment.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.util.List;

/**
 *贷款用途授权上传请求
 */
public class AddLoanPurposeAuthReq extends SuperReq {

    public String loanApplyId;
    public String loanPurposeCode;
    public String loanPurposeDesc;
    public List<String> loanPurposeFile;

    public AddLoanPurposeAuthReq() {
        super("addLoanPurposeAuthService", "7000183");
    }
}
