/*
 * Drives the credit-limit step screen that ends in a final submit, using the same step-to-card and
 * step-to-reset-button lookups as the H5 screen. applyStepInfos paints each card from its status,
 * queues unfinished steps, then always appends two markers, "10" and "20", which have no card.
 * Once the real steps are gone, nextAction reaches those markers. updateSubmitButton sets the
 * button text from nextAction, and in the marker phase the button is enabled only while the
 * agreement checkbox is ticked; onCheckedChanged keeps that link in step. updateStepStatus,
 * resumeFromStepFour and unlockStepFive all edit pendingSteps, so the head of that list is the
 * shared state the button and highlighted card follow.
 */
package com.lorbelia.loan.loan.limit.binding;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.util.FlagUtil;
import com.lorbelia.loan.loan.limit.model.vo.CreditStepInfoResp;
import com.lorbelia.log.AppLog;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDCardApplyLimit;
import com.lorbelia.view.widget.WDCheckBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the agreement checkbox listener so ticking the box can toggle the submit
 * button.
 */
public class ApplyLimitStep5Presenter extends BaseDelegate implements CompoundButton.OnCheckedChangeListener {


    private WDCardApplyLimit cardId;
    private WDCardApplyLimit cardFace;
    private WDCardApplyLimit cardInfo;
    private WDCardApplyLimit cardBank;
    public WDCardApplyLimit cardAlipay;
    private WDCardApplyLimit cardInvest;
    private WDCheckBox agreeCheckBox; //授权
    private WDCardApplyLimit cardPropertyInfo;
    private WDCardApplyLimit cardIncreaseAmount;

    private WDButton submitButton;
    private ScrollView scrollView;
    private TextView agreementText;

    /**
     * Set only when a step "5" entry is processed: true if its status is "2", false for any other
     * status.
     */
    public boolean step5Passed;

    /**
     * After applyStepInfos this always ends with "10" and "20", so it is non-empty until those
     * markers are removed.
     */
    public List<String> pendingSteps = new ArrayList<>();

    public String nextAction;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_limit_step5;
    }

    @Override
    public void initViews() {
        cardId = getView(R.id.card_id);
        cardFace = getView(R.id.card_face);
        cardInfo = getView(R.id.card_info);
        cardBank = getView(R.id.card_bank);
        cardAlipay = getView(R.id.card_alipay);
        agreeCheckBox = getView(R.id.cb_accredit);
        cardInvest = getView(R.id.card_invest);
        cardPropertyInfo = getView(R.id.card_property_info);
        cardIncreaseAmount = getView(R.id.card_increase_amount);
        agreeCheckBox.setOnCheckedChangeListener(this);
        scrollView = getView(R.id.scrollView);
        agreementText = getView(R.id.tv_agreement);
        submitButton = getView(R.id.btn_submit);
    }


    /**
     * Steps "3" and "6" share cardInfo; codes outside "1"–"9", including the "10" and "20"
     * markers, return null.
     */
    public HashMap<String, WDCardApplyLimit> cardsByStep;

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


    public HashMap<String, TextView> resetButtonsByStep;   //重置按钮

    /**
     * No button exists for step "2", so a lookup for "2" returns null.
     */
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
     * Same status handling as the H5 screen, with two differences: no top line is ever hidden, and
     * the two submit markers are appended after the real pending steps.
     */
    public void applyStepInfos(List<CreditStepInfoResp.StepInfo> stepInfos, String identityfaceEnable) {
        if (stepInfos != null) {
            // Sorts the caller's list in place.
            Collections.sort(stepInfos);
            AppLog.logInfo("StepInfos:%s", stepInfos.toString());

            int size = stepInfos.size();
            for (int i = 0; i < size; i++) {

                CreditStepInfoResp.StepInfo stepInfo = stepInfos.get(i);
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
                            // With the face flag off, the step only becomes pending and keeps its
                            // current card status. With it on, it gets status 4 and step 4's reset
                            // button is shown.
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

                    if (TextUtils.equals("2", stepInfo.stepType) && TextUtils.equals("1", stepInfo.stepStatus)) {
                        findResetButtonByStep("1").setVisibility(View.GONE);
                    }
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

                    // Uses the raw index, so if the last sorted entry has no card, no bottom line
                    // is hidden.
                    if (i == size - 1) {
                        cardApply.setBottomLineHidden(true);
                    }
                }
            }

            // Example: if every step came back with status "1", pendingSteps is ["10","20"] and
            // nextAction is "10". No card is highlighted, and the button reads apply_submit,
            // enabled only if the box is ticked.
            pendingSteps.add("10");
            pendingSteps.add("20");

            // Always valid, because the two markers guarantee the list is non-empty.
            nextAction = pendingSteps.get(0);
            AppLog.logInfo("nextAction;%s", nextAction);
            WDCardApplyLimit cardApply = findCardByStep(nextAction);
            if (cardApply != null) {
                cardApply.setStatus(2);
            }

            updateSubmitButton(nextAction);
        }
    }

    /**
     * Checkbox changes affect the button only while nextAction is a submit marker; during earlier
     * steps the button state is left alone.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (!StringUtil.isEmpty(nextAction)) {
            switch (nextAction) {
                case "10":
                case "20":
                    submitButton.setEnabled(isChecked);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The error frame and the submit button are shown in alternation: one is visible when the
     * other is hidden.
     */
    public void setErrorVisible(boolean visible) {
        ViewUtil.setVisible(getView(R.id.fl_err), visible);
        ViewUtil.setVisible(submitButton, !visible);
    }

    /**
     * Puts step 4 ahead of the current head. The next updateStepStatus("4", …) then removes it and
     * returns to the former head.
     */
    public void resumeFromStepFour() {
        pendingSteps.add(0, "4");
        nextAction = "4";
        cardAlipay.setStatus(2);
        updateSubmitButton(nextAction);
    }

    /**
     * Step "1" uses the approval text, the two markers use the submit text, and every other step
     * uses the continue text. The step must not be null, because a switch on a null String throws.
     */
    private void updateSubmitButton(String step) {
        switch (step) {
            case "1":
                //审批
                submitButton.setText(R.string.btn_approval);
                break;
            case "10":
            case "20":
                // Posting defers the scroll until after layout, so fullScroll sees the final
                // content height.
                scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
                submitButton.setText(R.string.apply_submit);
                // Matches the current checkbox state once; from then on, onCheckedChanged keeps
                // the button in sync.
                submitButton.setEnabled(agreeCheckBox.isChecked());
                break;
            default:
                //继续审批
                submitButton.setText(R.string.btn_approval_continue);
                break;
        }
    }

    /**
     * Paints the bank card with status 3, shows its reset button and drops "5" from pendingSteps.
     * nextAction and the submit button are not touched here.
     */
    public void unlockStepFive() {
        cardBank.setStatus(3);
        findResetButtonByStep("5").setVisibility(View.VISIBLE);
        for (int i = 0; i < pendingSteps.size(); i++) {
            if ("5".equals(pendingSteps.get(i))) {
                pendingSteps.remove(i);
            }
        }
    }

    /**
     * Does nothing when nothing is pending. stepType must map to a card, since the card is used
     * unconditionally; the markers therefore never pass through here.
     */
    public void updateStepStatus(String stepType, boolean isPass, boolean isEnable7) {

        if (!pendingSteps.isEmpty()) {

            if ("2".equals(stepType)) {
                findResetButtonByStep("1").setVisibility(View.INVISIBLE);
            }
            //1.删除待完成
            if (TextUtils.equals(stepType, pendingSteps.get(0))) {
                // Only a match at the head is removed; a step finished out of order stays queued.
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
                // When the new head is a marker, this lookup is null and no card is highlighted.
                WDCardApplyLimit cardApply = findCardByStep(pendingSteps.get(0));
                if (cardApply != null) {
                    cardApply.setStatus(2);
                }
                nextAction = pendingSteps.get(0);
                if (findResetButtonByStep(stepType) != null) {
                    findResetButtonByStep(stepType).setVisibility(View.VISIBLE);
                }
                if (stepType.equals("7")) {
                    findResetButtonByStep(stepType).setVisibility(isEnable7 ? View.VISIBLE : View.GONE);
                }
            }

            // Runs even when nothing is left pending, so a failed step 4 always ends with its
            // reset button hidden.
            if (TextUtils.equals("4", stepType) && !isPass) {
                findResetButtonByStep(stepType).setVisibility(View.GONE);
            }

            // Example: once the last real step passes, the head becomes "10". The text switches to
            // apply_submit and the enabled state follows the checkbox.
            updateSubmitButton(nextAction);
        }
    }

    /**
     * Characters 7 to 19 of the agreement string receive both the click span and the colour, so
     * the string must be at least 19 characters long. LinkMovementMethod is what lets the TextView
     * deliver taps to the ClickableSpan.
     */
    public void setAgreementLink(ClickableSpan clickableSpan) {

        SpannableStringBuilder builder = new SpannableStringBuilder(ResourceUtils.getString(R.string.service_agreement_auth));
        builder.setSpan(clickableSpan, 7, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_FF118CE8)), 7, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementText.setText(builder);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
