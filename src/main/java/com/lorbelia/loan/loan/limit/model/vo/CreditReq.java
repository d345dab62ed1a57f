/*
 * Request for the credit update service, sending the product number as productId and, through the
 * second constructor, a policyId as well.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class CreditReq extends SuperReq {


    public String policyId;

    /**
     * 产品编号
     */
    public String productId;
    public CreditReq(String productNo){
        super("updateCreditService", "7000023");
        this.productId = productNo;
    }

    public CreditReq(String productNo,String policyId){
       this(productNo);
        this.policyId = policyId;

    }
}
