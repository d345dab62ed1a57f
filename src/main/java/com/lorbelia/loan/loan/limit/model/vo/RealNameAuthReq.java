/*
 * Carries one face URL on a SuperReq built through the two-string super constructor.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class RealNameAuthReq extends SuperReq
{
    public String faceUrl;

    public RealNameAuthReq(String faceUrl)
    {
        super("", "");
        this.faceUrl = faceUrl;
    }
}
