/*
 * Drives a multi-step credit-limit application screen, where each step is keyed by a numeric
 * string such as "1" to "9". Each step maps to a card view and, for most steps, a reset button.
 * applyStepInfos sorts the server's step list, paints every matching card from its status code,
 * collects unfinished steps into pendingSteps in sorted order, and marks the head as the current
 * card through nextAction. Each later updateStepStatus call paints the finished card, pops it if
 * it was the head, and moves the current marker to the new head. Both methods share pendingSteps,
 * nextAction and two lazily built lookup maps, and initViews must run first because the card map
 * copies the card fields when it is first built.
 */
package com.lorbelia.loan.loan.limit.binding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.util.FlagUtil;
import com.lorbelia.loan.loan.limit.model.vo.QueryCreditStepInfoByLoanResp;
import com.lorbelia.log.AppLog;
import com.lorbelia.view.widget.WDCardApplyLimit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ApplyLimitH5Presenter extends BaseDelegate {

    private WDCardApplyLimit cardId;
    private WDCardApplyLimit cardFace;
    private WDCardApplyLimit cardInfo;
    private WDCardApplyLimit cardBank;
    public WDCardApplyLimit cardAlipay;
    private WDCardApplyLimit cardInvest;
    private WDCardApplyLimit cardPropertyInfo;
    private WDCardApplyLimit cardIncreaseAmount;

    /**
     * Written only when a step of type "5" is seen in applyStepInfos: true if its status is "2",
     * false for any other status. With no step 5 present it keeps its previous value.
     */
    public boolean step5Passed;

    /**
     * Step types still to be done, in the sorted order of applyStepInfos; index 0 is the current
     * step. Nothing here clears it, so a second applyStepInfos call appends after the old entries.
     */
    public List<String> pendingSteps = new ArrayList<>();

    /**
     * Head of pendingSteps after the last update; null when applyStepInfos found nothing pending.
     */
    public String nextAction;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_limit_h5_new;
    }

    @Override
    public void initViews() {
         cardId = getView(R.id.card_id);
         cardFace = getView(R.id.card_face);
         cardInfo = getView(R.id.card_info);
         cardBank = getView(R.id.card_bank);
         cardAlipay = getView(R.id.card_alipay);
         cardInvest = getView(R.id.card_invest);
         cardPropertyInfo = getView(R.id.card_property_info);
         cardIncreaseAmount = getView(R.id.card_increase_amount);
    }


    /**
     * Steps "3" and "6" both map to cardInfo, so both steps paint one card and whichever comes
     * later in sorted order sets its final status.
     */
    public HashMap<String, WDCardApplyLimit> cardsByStep;

    /**
     * Builds the map on first use, and again if it is ever null or empty. Returns null for any
     * unmapped step, including a null step, which is how a null nextAction ends up highlighting
     * nothing.
     */
    private WDCardApplyLimit findCardByStep(String step) {

        if (cardsByStep == null || cardsByStep.isEmpty()) {
            cardsByStep = new HashMap<>();
            cardsByStep.put("1", cardId);
            cardsByStep.put("2", cardFace);
            cardsByStep.put("3", cardInfo);
            cardsByStep.put("4", cardAlipay);
            cardsByStep.put("5", cardBank);
            cardsByStep.put("6", cardInfo);
            cardsByStep.put("7", cardInvest);
            cardsByStep.put("8", cardPropertyInfo);
            cardsByStep.put("9", cardIncreaseAmount);
        }
        return cardsByStep.get(step);
    }


    /**
     * There is no entry for step "2", so a lookup for "2" yields null.
     */
    public HashMap<String, TextView> resetButtonsByStep;   //重置按钮

    private TextView findResetButtonByStep(String step) {

        if (resetButtonsByStep == null || resetButtonsByStep.isEmpty()) {
            resetButtonsByStep = new HashMap<>();
            resetButtonsByStep.put("1", getView(R.id.btn_reset_id));
            resetButtonsByStep.put("3", getView(R.id.btn_reset_info));
            resetButtonsByStep.put("4", getView(R.id.btn_reset_alipay));
            resetButtonsByStep.put("5", getView(R.id.btn_reset_bank));
            resetButtonsByStep.put("6", getView(R.id.btn_reset_remake));
            resetButtonsByStep.put("7", getView(R.id.btn_reset_credit));
            resetButtonsByStep.put("8", getView(R.id.btn_reset_policy_info));
            resetButtonsByStep.put("9", getView(R.id.btn_reset_increase_amount));
        }
        return resetButtonsByStep.get(step);
    }

    /**
     * Status codes map as follows: "1" gives card status 3 and shows the step's reset button; "2"
     * and "4" give status 1 and make the step pending. For "3", the step becomes pending when the
     * face flag is off; when the flag is on, it gets status 4 and shows step 4's reset button.
     * Steps with no card are skipped entirely.
     */
    public void applyStepInfos(List<QueryCreditStepInfoByLoanResp.StepInfo> stepInfos, String identityfaceEnable) {

        if (stepInfos != null) {
            // Sorts the caller's list in place using StepInfo's own ordering, so the caller sees
            // the reordered list afterwards.
            Collections.sort(stepInfos);
            AppLog.logInfo("StepInfos:%s", stepInfos.toString());

            int size = stepInfos.size();
            for (int i = 0; i < size; i++) {

                QueryCreditStepInfoByLoanResp.StepInfo stepInfo = stepInfos.get(i);
                WDCardApplyLimit cardApply = findCardByStep(stepInfo.stepType);
                if (cardApply != null) {
                    if (cardApply.getVisibility() != View.VISIBLE) {
                        cardApply.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.equals(stepInfo.stepStatus, "1")) {
                        // 不通过
                        ViewUtil.setVisible(findResetButtonByStep(stepInfo.stepType), true);
                        cardApply.setStatus(3);
                    } else if (TextUtils.equals(stepInfo.stepStatus, "2")) {
                        // 初始化
                        cardApply.setStatus(1);
                        pendingSteps.add(stepInfo.stepType);
                    } else if (TextUtils.equals(stepInfo.stepStatus, "3")) {
                        // With the flag off, the card keeps whatever status it already had and
                        // only the pending list changes. With it on, step 4's reset button is
                        // shown no matter which step carries this status.
                        if (!FlagUtil.isEnabled(identityfaceEnable)) {
                            pendingSteps.add(stepInfo.stepType);
                        }else {
                            cardApply.setStatus(4);
                            findResetButtonByStep("4").setVisibility(View.VISIBLE);
                        }
                    } else if (TextUtils.equals(stepInfo.stepStatus, "4")) {
                        cardApply.setStatus(1);
                        pendingSteps.add(stepInfo.stepType);
                    }

                    // Step 2 has no reset button of its own, so a step-2 failure hides step 1's
                    // button instead.
                    if (TextUtils.equals("2", stepInfo.stepType) && TextUtils.equals("1", stepInfo.stepStatus)) {
                        findResetButtonByStep("1").setVisibility(View.GONE);
                    }
                    // The status-"1" branch above has just shown this button; this check hides it
                    // again, so a failed step 4 ends with its reset hidden.
                    if (TextUtils.equals("4", stepInfo.stepType) && TextUtils.equals("1", stepInfo.stepStatus)) {
                        findResetButtonByStep("4").setVisibility(View.GONE);
                    }

                    if (TextUtils.equals(stepInfo.stepType, "5")) {
                        step5Passed = TextUtils.equals(stepInfo.stepStatus, "2");

                    }

                    //第七步 无完成类型时隐藏重置按钮
                    if (TextUtils.equals("7", stepInfo.stepType) && TextUtils.equals("1", stepInfo.stepStatus)
                            && (TextUtils.isEmpty(stepInfo.finishType) || TextUtils.equals(stepInfo.finishType,"0"))) {
                        findResetButtonByStep("7").setVisibility(View.GONE);
                    }
                    // i counts every sorted entry, including ones with no card. If the first entry
                    // has no card, no card gets its top line hidden.
                    if (i == 0) {
                        cardApply.setTopLineHidden(true);
                    }
                    if (i == stepInfos.size() - 1) {
                        cardApply.setBottomLineHidden(true);
                    }
                }
            }
            // Example: sorted steps "1" with status "1", "2" with status "2" and "3" with status
            // "4" leave pendingSteps as ["2","3"]. nextAction becomes "2", and the face card gets
            // status 2.
            nextAction = pendingSteps.isEmpty() ? null : pendingSteps.get(0);
            AppLog.logInfo("nextAction;%s", nextAction);
            WDCardApplyLimit cardApply = findCardByStep(nextAction);
            if (cardApply != null) {
                cardApply.setStatus(2);
            }
        }
    }

    /**
     * Does nothing when no step is pending. stepType must map to a card, because that card is
     * dereferenced unconditionally. isEnable7 only matters when stepType is "7" and another step
     * is still pending afterwards.
     */
    public void updateStepStatus(String stepType, boolean isPass, boolean isEnable7) {

        if (!pendingSteps.isEmpty()) {

            if ("2".equals(stepType)) {
                // INVISIBLE hides the button but keeps its layout space, unlike GONE.
                findResetButtonByStep("1").setVisibility(View.INVISIBLE);
            }
            //1.删除待完成
            if (TextUtils.equals(stepType, pendingSteps.get(0))) {
                // A step finished out of order is painted but stays in the list, because only a
                // match at the head is removed.
                pendingSteps.remove(0);
            }
            //2.更新当前按钮状态
            if (isPass) {
                findCardByStep(stepType).setStatus(4);
            } else {
                findCardByStep(stepType).setStatus(3);
            }

            //3.下一个执行状态
            if (!pendingSteps.isEmpty()) {
                WDCardApplyLimit cardApply = findCardByStep(pendingSteps.get(0));
                if (cardApply != null) {
                    cardApply.setStatus(2);
                }
                nextAction = pendingSteps.get(0);
                // Shown for both pass and fail; for step "2" the lookup is null, so nothing
                // changes.
                TextView resetButton = findResetButtonByStep(stepType);
                if (resetButton != null) {
                    resetButton.setVisibility(View.VISIBLE);
                }
                if (stepType.equals("7")) {
                    findResetButtonByStep(stepType).setVisibility(isEnable7 ? View.VISIBLE : View.GONE);
                }
            }

            // Runs whether or not anything is still pending, so a failed step 4 always ends with
            // its reset button hidden.
            if (TextUtils.equals("4", stepType) && !isPass) {
                findResetButtonByStep(stepType).setVisibility(View.GONE);
            }
        }
    }

}
