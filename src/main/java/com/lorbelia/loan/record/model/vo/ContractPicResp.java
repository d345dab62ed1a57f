/*
 * Response holding the contract picture data; ContractPic is Serializable, so it can be put into a
 * Bundle.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * 描述 : 合同图片返回体
 */
public class ContractPicResp extends SuperResp {

    /**
     * 返回体内容
     */
    public ContractPic data;

    public static class ContractPic implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;
        public String contractId;
        public String contractPicFile;
    }
}
