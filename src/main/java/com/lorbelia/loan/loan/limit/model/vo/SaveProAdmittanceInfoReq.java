/*
 * Request for saveProAdmittanceInfoService with code 7000148. The constructor sets the product
 * number, amount and period. City and the six introducer and house fields are assigned by callers
 * after construction.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class SaveProAdmittanceInfoReq extends SuperReq
{
    public String productNo;
    public String applyAmount;
    public String applyPeriod;
    public String city;

    /**
     * These six fields start as empty strings rather than null, so each has a value even when a
     * caller leaves it unset.
     */
    public String introducerName   = "";// 铜三角信息-介绍人名称
    public String introducerMobile = "";// 铜三角信息-介绍手机号
    public String attacheMobile    = "";// 铜三角信息-配偶手机号
    public String houseType        = "";// 房产信息-房产类型
    public String houseAcreage     = "";// 房产信息-房子面积
    public String houseValue       = "";// 房产信息-房子价值

    public SaveProAdmittanceInfoReq(String productNo, String applyAmount, String applyPeriod)
    {
        super("saveProAdmittanceInfoService", "7000148");
        this.productNo = productNo;
        this.applyAmount = applyAmount;
        this.applyPeriod = applyPeriod;
    }
}
