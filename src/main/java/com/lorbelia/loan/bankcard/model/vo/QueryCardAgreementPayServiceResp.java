/*
 * Response of queryCardAgreementPay whose data exposes a single uniqueCode string. The bind and
 * modify requests also take a uniqueCode argument.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.framework.net.model.BaseResp;

import java.io.Serializable;

public class QueryCardAgreementPayServiceResp extends BaseResp {
    public Response data;

    public static class Response implements Serializable {
        public String uniqueCode;
    }
}
