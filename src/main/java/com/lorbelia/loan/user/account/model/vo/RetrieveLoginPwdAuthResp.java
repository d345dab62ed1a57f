/*
 * Result of identity-checked password recovery. Its Content holds an authId, user identifiers, a
 * token and profile strings such as clientName and headUrl.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class RetrieveLoginPwdAuthResp extends SuperResp {

    public Content data;

    public static class Content implements Serializable {

        private static final long serialVersionUID = 2950991949449703859L;
        public String authId;
        public String encryptUserId;
        public String userId;
        public String token;
        public String clientName;
        public String headUrl;
        public String mobile;

    }
}
