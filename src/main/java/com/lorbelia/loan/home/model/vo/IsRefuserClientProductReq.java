/*
 * Request for the refused-user product recommendations, where isPop picks between 0, the plain
 * interface call, and 1, the popup case.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class IsRefuserClientProductReq extends SuperReq {

    /**
     * 0表示接口，1弹窗
     */
    public int isPop;

    public IsRefuserClientProductReq(int isPop) {
        super("queryOtherProductService", "7000193");
        this.isPop = isPop;
    }
}
