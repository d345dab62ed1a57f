/*
 * Parsed reset result whose data carries a single boolean status flag, the same shape as
 * RetrieveTradePwdResp.Content.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class ResetTraderPwdResp extends SuperResp {
    public Content data;

    public static class Content implements Serializable {
        private static final long serialVersionUID = -3996560428415863058L;
        public boolean status;
    }
}
