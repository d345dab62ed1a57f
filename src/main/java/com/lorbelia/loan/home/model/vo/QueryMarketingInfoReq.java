package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 营销信息查询
 */
public class QueryMarketingInfoReq extends SuperReq {

    private String mobile;//手机号
    private String idNo;//身份号码
    private String idKind;//证件类型


    /**
     * @param mobile 手机号码
     * @param idNo 身份号码
     * @param idKind 证件类型
     */
    public QueryMarketingInfoReq(String mobile,String idNo,String idKind) {
        // All three identifiers are stored as given; nothing is checked for null or format here.
        super("queryMarketingInfoService", "7000111");
        this.mobile = mobile;
        this.idNo = idNo;
        this.idKind = idKind;
    }

    /**
     * idNo and idKind are sent as empty strings, not null.
     */
    public QueryMarketingInfoReq(String mobile) {
        this(mobile,"","");
    }
}
