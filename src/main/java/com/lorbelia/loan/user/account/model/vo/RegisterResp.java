/*
 * Registration result. Its Content holds token, encryptUserId, userId, systemUserId and mobile,
 * all of which LoginResp.Content also declares.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class RegisterResp extends SuperResp {

    public Content data;

    public static class Content implements Serializable {
        private static final long serialVersionUID = 1630067271055763468L;
        public String token;
        public String encryptUserId;
        public String userId;
        public String systemUserId;
        public String mobile;
    }
}
