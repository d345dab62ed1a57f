/*
 * Request for the mixed product list, with pageIndex starting at -1 and both SuperReq identifiers
 * fixed.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class MultiProductReq extends SuperReq {

    /**
     * 页码，默认-1
     */
    public int pageIndex = -1;

    public MultiProductReq() {
        super("queryAppMultiProductsService", "7000136");
    }
}
