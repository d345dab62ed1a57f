/*
 * Request for the syh attachment upload sent by AttachmentPresenter.uploadDanluAttach, holding a
 * product number and one URL list per document category, all set directly on public fields.
 */
package com.lorbelia.loan.attachment.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.util.List;

public class DanluAttachReq extends SuperReq {

    public String productNo;
    public List<String> marriageCertificateUrlList;
    public List<String> storeUrlList;
    public List<String> residenceBookletUrlList;
    public List<String> businessLicenseUrlList;
    public List<String> othersUrlList;

    public DanluAttachReq() {
        super("uploadSYHAccessoryService", "7000173");
    }
}
