/*
 * Parsed SMS check result. boolCode and its description boolCN report the outcome, and a phone
 * auth id and an operation serial number come with them.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class CheckSmsTradePwdResp extends SuperResp {
    public Content data;

    public static class Content implements Serializable {
        private static final long serialVersionUID = -3324047016286397789L;
        public String boolCN;//验证状态描述
        public String phoneAuthId;
        public String boolCode;//验证状态
        public String operateSerialNumber;//操作流水
    }
}
