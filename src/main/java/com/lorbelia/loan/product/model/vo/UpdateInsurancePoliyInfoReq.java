package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @Description: 更新保单信息请求
 */
public class UpdateInsurancePoliyInfoReq extends SuperReq {
    public String insurancePolicyId;
    public String userId;
    public String insuranceCompanyAbbr;
    public String insuranceCompanyName;
    public String insurancePolicyHolder;
    public String insurancePolicyNo;
    public String insuranceType;
    public String insurancePayTerm;
    public String insurancePayMode;
    public String insurancePolicyTermAmt;
    public String insurancePolicyStatus;
    public long insurancePolicyEffectiveTime;

    public UpdateInsurancePoliyInfoReq() {
        super("updateInsurancePolicyInfoService", "7000154");
    }
}
