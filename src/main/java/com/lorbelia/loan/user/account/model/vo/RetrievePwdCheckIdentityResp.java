/*
 * Pre-check result whose Content returns phoneAuthId and userId, the names RetrieveLoginPwdAuthReq
 * takes as constructor arguments.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class RetrievePwdCheckIdentityResp extends SuperResp {

    public Content data;

    public static class Content implements Serializable {
        private static final long serialVersionUID = 6904736157117360292L;

        public String phoneAuthId;
        public String userId;
    }
}
