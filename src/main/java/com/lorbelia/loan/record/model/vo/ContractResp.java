/*
 * Response carrying one contract's metadata as strings, including the contractFile that a
 * ContractPicReq needs to fetch the picture.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * 描述 : 合同返回体
 */

public class ContractResp extends SuperResp {

    /**
     * 返回体内容
     */
    public Contract data;

    public static class Contract implements Serializable {
        /**
         * Serialization checks this ID only against the same class, so reusing the number in other
         * response classes has no effect between them.
         */
        private static final long serialVersionUID = 156202675564570845L;
        public String contractId;
        public String contractMode;
        public String parContractId;
        public String fileServerType;
        public String contractFile;
        public String contractType;
        public String compactId;
        public String signType;
        public String contractStatus;
        public String updateTime;
        public String createTime;
    }
}
