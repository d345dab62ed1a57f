/*
 * Binds the views of the limit application screen and turns bank card step records into statuses
 * for two limit cards and the visibility of the reset-card button. Both refreshStepState and
 * showDefaultState write to these view fields, so initViews must run before either one is called.
 * stepState records which of the two states is currently shown.
 */
package com.lorbelia.loan.bankcard.bind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.model.vo.BindBankCardStepResp;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDCardApplyLimit;

import java.util.List;

public class ApplyLimitPage extends BaseDelegate {

    public LinearLayout cardLayout;

    public WDCardApplyLimit cardIdLimit;
    public WDCardApplyLimit cardFaceLimit;
    public WDButton submitButton;
    public TextView resetCardButton;
    //银行卡步骤状态(1 或 2)
    public int stepState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_limit_h5;
    }

    @Override
    public void initViews() {
        cardIdLimit = (WDCardApplyLimit) getView(R.id.card_id);
        cardFaceLimit = (WDCardApplyLimit) getView(R.id.card_face);
        cardLayout = (LinearLayout) getView(R.id.ll_card);
        submitButton = (WDButton) getView(R.id.btn_submit);
        resetCardButton = (TextView) getView(R.id.btn_reset_card);
    }

    /**
     * Entries are checked in list order, and the first one that has stepStatus "2" with stepType
     * "1" or "2" sets the state and ends the loop. If no entry matches, nothing changes, not even
     * stepState. stepType and stepStatus must be non-null, because equals is called on them.
     */
    public void refreshStepState(List<BindBankCardStepResp.BindBankCardResp.StepInfo> stepInfos) {
        for (BindBankCardStepResp.BindBankCardResp.StepInfo stepInfo : stepInfos) {
            if (stepInfo.stepType.equals("1") && stepInfo.stepStatus.equals("2")) {
                stepState = 1;
                resetCardButton.setVisibility(View.GONE);
                cardIdLimit.setStatus(2);
                cardFaceLimit.setStatus(1);
                break;
            }
            if (stepInfo.stepType.equals("2") && stepInfo.stepStatus.equals("2")) {
                stepState = 2;
                cardIdLimit.setStatus(3);
                cardFaceLimit.setStatus(2);
                resetCardButton.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Gives the same result as a list whose first matching entry is a finished step "2": stepState
     * 2, statuses 3 and 2, and the reset button visible.
     */
    public void showDefaultState() {
        stepState = 2;
        resetCardButton.setVisibility(View.VISIBLE);
        cardIdLimit.setStatus(3);
        cardFaceLimit.setStatus(2);
    }
}
