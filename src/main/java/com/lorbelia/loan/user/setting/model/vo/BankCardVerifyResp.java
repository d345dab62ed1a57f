/*
 * Parsed bank card check result, whose data holds a status flag and an operation serial number.
 */
package com.lorbelia.loan.user.setting.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class BankCardVerifyResp extends SuperResp {
    public Content data;

    public static class Content implements Serializable {
        private static final long serialVersionUID = -5680621727554859077L;

        public boolean status;
        public String operateSerialNumber;//操作流水
    }
}
