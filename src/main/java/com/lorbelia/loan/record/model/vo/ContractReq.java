/*
 * Request for contract details, keyed only by the contract id.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 描述: 查询合同详情请求类
 */
public class ContractReq extends SuperReq {
    public String contractId;

    public ContractReq(String contractId) {
        super("queryContractDeatilService", "7000056");
        this.contractId = contractId;
    }
}
