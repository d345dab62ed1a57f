/*
 * Parsed password change result. data reports the remaining attempts and a freeze time, both as
 * Strings, so callers must parse them before doing any arithmetic.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class UpdatePwdResp extends SuperResp {
    public Content data;

    public static class Content implements Serializable {
        private static final long serialVersionUID = -9125798590751683787L;
        public String surplusTrialTimes;//剩余错误次数
        public String freezingTime;//账号冻结时间
    }

}
