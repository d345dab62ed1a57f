/*
 * Request for the insurance-policy upload sent by AttachmentPresenter.addInsurancePolicy; the
 * no-argument constructor supplies SuperReq's fixed service name and code, and callers assign the
 * public fields afterwards.
 */
package com.lorbelia.loan.attachment.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

import java.util.List;

/**
 *上传保单
 */
public class AddPolicyReq extends SuperReq {

    public String authorizationFlag;
    public List<String> insuranceCertificateUrlList;
    public String insuranceCompanyAbbr;
    public String insuranceCompanyName;
    public String policyId;
    public String policyNo;
    public String taskId;

    public AddPolicyReq() {
        super("updateInsurancePolicyService", "7000167");
    }
}
