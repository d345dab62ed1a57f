/*
 * Request for an insurer authorization status tied to a task id; the constructor sets the service
 * name, code and task id.
 */
package com.lorbelia.loan.product.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * @Description: 查询保司授权请求
 */
public class QueryInsuranceAuthReq extends SuperReq {

    public String taskId;

    public QueryInsuranceAuthReq(String taskId) {
        super("queryInsuranceAuthorizationService", "7000170");
        this.taskId = taskId;
    }
}
