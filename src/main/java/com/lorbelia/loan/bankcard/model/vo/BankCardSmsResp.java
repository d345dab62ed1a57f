/*
 * Response extending BaseResp whose data holds a single boolean status, false when unset. data
 * itself stays null until it is assigned.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.framework.net.model.BaseResp;

import java.io.Serializable;

public class BankCardSmsResp extends BaseResp {


    /**
     * status : true
     */

    public Response data;

    public static class Response implements Serializable{

        private static final long serialVersionUID = 156202675564570845L;
        public boolean status;

    }
}
