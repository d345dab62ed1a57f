package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

/**
 * Wraps an AuthorizeResponse, which is Parcelable and so can travel in a Parcel.
 */
public class AuthorizeResp extends SuperResp {
    /**
     * data 业务处理结果
     * <p>
     * 是否需要完善详情信息，N：不需要完善；Y：需要完善。
     * <p>
     * 是否需要完善详情信息：	appNeedStep	json节点	Y	string	否	32
     */

    public AuthorizeResponse data;

}
