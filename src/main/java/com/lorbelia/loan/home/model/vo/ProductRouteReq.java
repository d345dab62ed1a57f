/*
 * Request with no fields of its own; it passes only a service name and a code to SuperReq.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

public class ProductRouteReq extends SuperReq {
    public ProductRouteReq() {
        super("productRouteService", "a000100");
    }
}
