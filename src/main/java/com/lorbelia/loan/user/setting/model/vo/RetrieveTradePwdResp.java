/*
 * Parsed recovery result; data carries one boolean status, the same shape as the reset response.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class RetrieveTradePwdResp extends SuperResp {
    public Content data;

    public static class Content implements Serializable {
        private static final long serialVersionUID = 3470273040533137883L;
        public boolean status;
    }
}
