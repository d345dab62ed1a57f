/*
 * Login result, also used by AccountApi for activation. Content holds the token and user
 * identifiers. Every field, including freezingTime and surplusTrialTimes, is a String, so callers
 * must parse any numbers themselves.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class LoginResp extends SuperResp {

    public Content data;

    public static class Content implements Serializable {

        private static final long serialVersionUID = -6389495623555260865L;
        public String token;
        public String encryptUserId;
        public String userId;
        public String systemUserId;
        public String mobile;
        public String clientName;
        public String headUrl;
        public String freezingTime;
        public String surplusTrialTimes;
    }
}
