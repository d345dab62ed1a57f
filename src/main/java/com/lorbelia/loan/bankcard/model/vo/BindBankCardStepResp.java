/*
 * Response of queryBindBankCardStep: data.creditStepList holds steps, each with name, type and
 * status strings. The list can be null, so callers must check it before iterating.
 */
package com.lorbelia.loan.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

public class BindBankCardStepResp extends SuperResp {

    public BindBankCardResp data;

    public static class BindBankCardResp implements Serializable {
        public List<StepInfo> creditStepList;

        public static class StepInfo implements Serializable {
            public  String stepName;
            public  String stepType;
            public  String stepStatus;
        }
    }

}
