package com.lorbelia.loan.attachment.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.util.List;

/**
 * Request for the bdd attachment upload sent by AttachmentPresenter.uploadPolicyAttach, holding a
 * product number and lists of document URLs.
 */
public class PolicyAttachReq extends SuperReq {
    public String productNo;
    public List<String> othersUrlList;
    public List<String> businessLicenseUrlList;
    public List<String> jobProofUrlList;
    public List<String> capitalProofUrlList;
    /**
     * earningProofUrlList and marriageCertificateUrlList are not set by the constructor; they stay
     * null unless a caller assigns these public fields.
     */
    public List<String> earningProofUrlList;
    public List<String> marriageCertificateUrlList;

    public PolicyAttachReq(String productNo, List<String> othersUrlList, List<String> businessLicenseUrlList, List<String> jobProofUrlList, List<String> capitalProofUrlList) {
        super("uploadBDDAccessoryService", "7000135");
        this.othersUrlList = othersUrlList;
        this.businessLicenseUrlList = businessLicenseUrlList;
        this.jobProofUrlList = jobProofUrlList;
        this.capitalProofUrlList = capitalProofUrlList;
        this.productNo = productNo;
    }
}
