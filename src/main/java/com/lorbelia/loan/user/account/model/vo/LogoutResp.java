/*
 * Logout result whose Content holds a single status. status is a primitive boolean, so it is never
 * null and stays false unless the parser sets it.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class LogoutResp extends SuperResp {

    public Content data;

    public static class Content implements Serializable {
        private static final long serialVersionUID = 2776656414621410431L;
        public boolean status;
    }
}
