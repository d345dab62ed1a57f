/*
 * Result of password recovery without identity data. Its Content holds the same identifiers as
 * RegisterResp.Content, plus authId, clientName and headUrl.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class RetrieveLoginPwdUnAuthResp extends SuperResp {

    public Content data;

    public static class Content implements Serializable {
        private static final long serialVersionUID = 7963689378134221393L;
        public String token;
        public String encryptUserId;
        public String userId;
        public String systemUserId;
        public String mobile;
        public String authId;

        public String clientName;
        public String headUrl;

    }
}
