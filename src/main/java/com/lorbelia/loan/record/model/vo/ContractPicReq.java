/*
 * Request for a contract picture, passing its service name and code to SuperReq and carrying the
 * contract id and file.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 描述: 合同图片请求类
 */
public class ContractPicReq extends SuperReq {
    public String contractId;
    public String contractFile;

    public ContractPicReq(String contractId, String contractFile) {
        super("queryContractPicService", "7000107");
        this.contractId = contractId;
        this.contractFile = contractFile;
    }
}
