/*
 * Request for the list of third-party insurers; the constructor fixes the service name and code.
 */
package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @Description: 第三方保司列表请求
 */
public class QueryOtherInsuranceCoReq extends SuperReq {

    public QueryOtherInsuranceCoReq() {
        super("queryOtherInsuranceCompanysService", "7000171");
    }
}
