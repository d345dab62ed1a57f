/*
 * Result of the account check, holding a Content of account flags. Most flags are Strings, each
 * paired with a Desc String, alongside a few primitive booleans.
 */
package com.lorbelia.loan.user.account.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class CheckAccountResp extends SuperResp {

    public Content data;

    /**
     * The fixed serialVersionUID keeps serialized Content readable after compatible field changes.
     * Changing the UID makes earlier serialized copies fail to deserialize.
     */
    public static class Content implements Serializable{
        private static final long serialVersionUID = 156202675564570845L;
        public String accountType;
        public String registerFlag;
        public String registerFlagDesc;
        public String hasLoginPassword;
        public String hasLoginPasswordDesc;
        public String realnameFlag;
        public String realnameFlagDesc;
        public String channelName;
        public boolean deviceIsLogin;
        public String marketingCues;
        public String marketingCuesDesc;
        public boolean isH5;
        public boolean isFirstLogin;
    }
}
