/*
 * Request for the yzd attachment upload sent by AttachmentPresenter.uploadOwnerAttach, carrying a
 * product number and four lists of proof-document URLs, all fixed at construction.
 */
package com.lorbelia.loan.attachment.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.util.List;

public class OwnerAttachReq extends SuperReq {
    private String productNo;
    private List<String> capitalProofUrlList;
    private List<String> earningProofUrlList;
    private List<String> jobProofUrlList;
    private List<String> marriageCertificateUrlList;


    /**
     * All four lists share the type List<String>, so passing them in the wrong order still
     * compiles and stores each list in the wrong field.
     */
    public OwnerAttachReq(String productNo, List<String> capitalProofUrlList, List<String> earningProofUrlList, List<String> jobProofUrlList, List<String> marriageCertificateUrlList) {
        super("uploadYZDAccessoryService", "7000134");
        this.capitalProofUrlList = capitalProofUrlList;
        this.earningProofUrlList = earningProofUrlList;
        this.jobProofUrlList = jobProofUrlList;
        this.marriageCertificateUrlList = marriageCertificateUrlList;
        this.productNo = productNo;
    }
}
