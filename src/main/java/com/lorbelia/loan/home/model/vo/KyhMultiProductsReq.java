/*
 * Parameterless request for the Kyh product list, fixing only its two SuperReq identifiers.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class KyhMultiProductsReq extends SuperReq {

    public KyhMultiProductsReq() {
        super("queryKyhMultiProductsService", "a000102");
    }
}
