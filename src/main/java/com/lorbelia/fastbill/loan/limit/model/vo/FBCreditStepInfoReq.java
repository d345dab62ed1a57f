/*
 * Stage-info request whose one extra field, realnameFlag, is passed in as a string and sent along
 * with the values given to SuperReq.
 */
package com.lorbelia.fastbill.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * <p>额度进度页状态初始化</p>
 */
public class FBCreditStepInfoReq extends SuperReq {

    public String realnameFlag;

    public FBCreditStepInfoReq(String realnameFlag) {
        super("creditStageInfoService", "a000201");
        this.realnameFlag = realnameFlag;
    }

}
