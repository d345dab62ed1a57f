/*
 * Request for the pre-loan increase amount query, sending the product number as productId.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * <pre>
 *        7000181
 *          建议额度增加流程，完善资料信息之后，调用此接口
 * <pre/>
 */
public class MoreInformationReq extends SuperReq {


    public String productId;

    public MoreInformationReq(String pdtNo) {
        super("queryPreLoanIncreaseAmtService", "7000181");
        this.productId = pdtNo;
    }
}
