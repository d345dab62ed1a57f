package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

/**
 * @Description: 更新保单信息返回：保单id（新建的保单为新id）
 */
public class UpdateInsurancePoliyInfoResp extends SuperResp {

    public PolicyId data;

    public static class PolicyId {
        public String policyId;
    }
}
