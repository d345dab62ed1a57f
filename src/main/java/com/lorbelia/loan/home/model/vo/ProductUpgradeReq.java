/*
 * Request carrying no fields; only its service name and code reach SuperReq.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * 产品升级
 */
public class ProductUpgradeReq extends SuperReq {
    public ProductUpgradeReq() {
        super("productUpgradeService", "a000101");
    }
}
