/*
 * Drives the final credit-application page: one card per verification step, optional reset
 * buttons, an agreement checkbox, and a submit button whose label depends on the next action.
 * `showSteps` turns the server's stage list into the `pendingSteps` queue, whose head becomes
 * `nextAction` and is marked as the current card. `onStepCompleted` pops finished steps and
 * advances the highlight and label. `onCheckedChanged` enables submit only once the queue has
 * reached its closing actions "10" and "20". `nextAction`, `pendingSteps` and the lazily built
 * step maps are shared across these methods. `showSteps` must run before the other two have any
 * effect.
 */
package com.lorbelia.fastbill.loan.limit.view;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorbelia.fastbill.loan.limit.model.vo.FBCreditStepInfoResp;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.log.AppLog;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDCardApplyLimit;
import com.lorbelia.view.widget.WDCheckBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ApplyLimitStep5Page extends BaseDelegate implements CompoundButton.OnCheckedChangeListener {


    //提交按钮
    private WDButton submitButton;
    //授权协议 复选框
    private WDCheckBox accreditCheckBox;
    //提交按钮动作
    public String nextAction;
    //银行卡认证步骤是否待认证
    public boolean needsAgreement;
    private ScrollView scrollView;


    //各个组件
    private WDCardApplyLimit idCard;
    private WDCardApplyLimit faceCard;
    private WDCardApplyLimit infoCard;
    private WDCardApplyLimit bankCard;
    public WDCardApplyLimit aliPayCard;
    private WDCardApplyLimit propertyCard;
    private WDCardApplyLimit investCard;
    private WDCardApplyLimit increaseAmountCard;
    /**
     * An ordered queue of step codes still to do, whose head is always `nextAction`. `showSteps`
     * appends "10" and "20" last, so those always follow the real steps.
     */
    public List<String> pendingSteps = new ArrayList<>();


    private RelativeLayout submitLayout;
    //步骤编码对应的卡片和重置按钮
    public HashMap<String, WDCardApplyLimit> cardsByStep;
    public HashMap<String, TextView> resetButtonsByStep;
    //授权协议
    private TextView agreementText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fb_apply_limit_step5;
    }

    @Override
    public void initViews() {
        idCard = getView(R.id.card_id);
        faceCard = getView(R.id.card_face);
        infoCard = getView(R.id.card_info);
        bankCard = getView(R.id.card_bank);
        aliPayCard = getView(R.id.card_alipay);
        accreditCheckBox = getView(R.id.cb_accredit);
        investCard = getView(R.id.card_invest);
        propertyCard = getView(R.id.card_property_info);
        increaseAmountCard = getView(R.id.card_increase_amount);
        accreditCheckBox.setOnCheckedChangeListener(this);
        scrollView = getView(R.id.scrollView);
        agreementText = getView(R.id.tv_agreement);
        submitButton = getView(R.id.btn_submit);
        submitLayout = getView(R.id.rl_submit);
    }

    /**
     * The map captures the card fields at first use, so this must not be called before
     * `initViews`. An empty map is rebuilt on the next call.
     */
    private WDCardApplyLimit getCard(String stepCode) {
        if (cardsByStep == null || cardsByStep.isEmpty()) {
            cardsByStep = new HashMap<>();
            cardsByStep.put("1", idCard);
            cardsByStep.put("2", faceCard);
            cardsByStep.put("3", infoCard);
            cardsByStep.put("5", bankCard);
        }
        return cardsByStep.get(stepCode);
    }

    /**
     * Only steps "1", "3" and "5" have a reset button, so step "2" and the closing codes return
     * null.
     */
    private TextView getResetButton(String stepCode) {
        if (resetButtonsByStep == null || resetButtonsByStep.isEmpty()) {
            resetButtonsByStep = new HashMap<>();
            resetButtonsByStep.put("1", getView(R.id.btn_reset_id));
            resetButtonsByStep.put("3", getView(R.id.btn_reset_info));
            resetButtonsByStep.put("5", getView(R.id.btn_reset_bank));
        }
        return resetButtonsByStep.get(stepCode);
    }

    /**
     * The caller's list is sorted in place using `StageInfo`'s own ordering. A stage with status
     * "1" gets card status 3 and its reset button. Status "2" gets card status 1 and joins the
     * queue. Any other status only makes the card visible.
     */
    public void showSteps(List<FBCreditStepInfoResp.StageInfo> stageInfos) {
        if (stageInfos != null) {
            int stageCount = stageInfos.size();
            Collections.sort(stageInfos);
            for (int i = 0; i < stageCount; i++) {
                FBCreditStepInfoResp.StageInfo info = stageInfos.get(i);
                WDCardApplyLimit card = getCard(info.stepCode);
                if (card != null) {
                    if (card.getVisibility() != View.VISIBLE) {
                        card.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.equals(info.status, "1")) {
                        //认证重置按钮
                        ViewUtil.setVisible(getResetButton(info.stepCode), true);
                        card.setStatus(3);
                    } else if (TextUtils.equals(info.status, "2")) {
                        card.setStatus(1);
                        pendingSteps.add(info.stepCode);
                    }
                    if (TextUtils.equals("2", info.stepCode) && TextUtils.equals("1", info.status)) {
                        //人脸认证通过时隐藏身份证重置按钮
                        getResetButton("1").setVisibility(View.GONE);
                    }
                    if (TextUtils.equals(info.stepCode, "5")) {
                        // `needsAgreement` is true only when the bank step's status is "2".
                        needsAgreement = TextUtils.equals(info.status, "2");
                    }
                    // Only the last stage after sorting loses its bottom line, and only if that
                    // stage has a card.
                    if (i == stageCount - 1) {
                        card.setBottomLineHidden(true);
                    }
                }
            }
            //添加提交申请以及协议勾选
            pendingSteps.add("10");
            pendingSteps.add("20");
            //取待办步骤列表的第一个
            nextAction = pendingSteps.get(0);
            AppLog.logInfo("nextAction;%s", nextAction);
            //初始化时设置第一个stage需要认证
            WDCardApplyLimit card = getCard(nextAction);
            if (card != null) {
                card.setStatus(2);
            }
            updateSubmitButton(nextAction);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Before `showSteps` sets `nextAction`, checkbox changes are ignored.
        if (StringUtil.isEmpty(nextAction)) {
            return;
        }

        // Toggling the checkbox only affects the button at the closing actions. For earlier steps,
        // the button state is left as it is.
        switch (nextAction) {
            case "10":
            case "20":
                //授权
                submitButton.setEnabled(isChecked);
                break;
        }
    }

    /**
     * The no-argument `Handler` posts to the looper of the thread that builds this delegate. A new
     * `Message` has `what` 0, so every message from `updateSubmitButton` hits case 0, with `obj`
     * carrying the string resource id.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    submitButton.setText((int) msg.obj);
                    break;
            }
        }
    };

    //切换错误界面与提交区域的显示
    public void setErrorVisible(boolean visible) {
        ViewUtil.setVisible(getView(R.id.fl_err), visible);
        ViewUtil.setVisible(submitLayout, !visible);
    }

    //设置最新的提交按钮状态
    private void updateSubmitButton(String stageCode) {
        Message message = new Message();
        message.arg1 = 1;
        switch (stageCode) {
            case "10":
            case "20":
                // The scroll is posted so that it runs after layout and brings the agreement and
                // submit area into view.
                scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
                message.obj = R.string.apply_submit;
                // At the final stages the button starts in the state the checkbox shows; later
                // checkbox changes update it.
                submitButton.setEnabled(accreditCheckBox.isChecked());
                break;
            // Step "1" gets the start label, and every other real step gets the continue label.
            case "1":
                message.obj = R.string.btn_approval;
                break;
            default:
                message.obj = R.string.btn_approval_continue;
                break;
        }
        handler.sendMessage(message);
    }


    /**
     * A step finished out of order is still shown as done, but it is only removed from the queue
     * when it is the head. With the queue [3, 5, 10, 20], completing "3" leaves [5, 10, 20]. Card
     * 5 gets status 2, step 3's reset button appears and the label stays on continue. Then
     * completing "5" leaves [10, 20], and the label switches to `apply_submit`.
     */
    public void onStepCompleted(String currentSetp) {
        if (pendingSteps.isEmpty()) {
            return;
        }
        if ("2".equals(currentSetp)) {
            //如果人脸认证通过，不显示重置按钮
            getResetButton("1").setVisibility(View.INVISIBLE);
        }
        if (TextUtils.equals(currentSetp, pendingSteps.get(0))) {
            pendingSteps.remove(0);
        }

        WDCardApplyLimit doneCard = getCard(currentSetp);
        if (doneCard != null) {
            // The done card is updated through the main-thread scheduler, while the next card at
            // status 2 is set directly.
            AndroidSchedulers.mainThread()
               .createWorker()
               .schedule(() -> doneCard.setStatus(3));
        }

        // When the queue empties, `nextAction` keeps its last value and the button is refreshed
        // for it again.
        if (!pendingSteps.isEmpty()) {
            WDCardApplyLimit card = getCard(pendingSteps.get(0));
            if (card != null) {
                card.setStatus(2);
            }
            nextAction = pendingSteps.get(0);
            if (getResetButton(currentSetp) != null) {
                AndroidSchedulers.mainThread()
                   .createWorker()
                   .schedule(() -> getResetButton(currentSetp).setVisibility(View.VISIBLE));
            }
        }
        updateSubmitButton(nextAction);
    }

    /**
     * The span and colour cover characters 7 to 18 of the agreement string. The resource text must
     * be at least 19 characters long, or `setSpan` throws `IndexOutOfBoundsException`.
     */
    public void setAgreementSpan(ClickableSpan clickableSpan) {
        SpannableStringBuilder agreementHintSpan = new SpannableStringBuilder(ResourceUtils.getString(R.string.service_agreement_auth));
        agreementHintSpan.setSpan(clickableSpan, 7, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementHintSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_FF118CE8)), 7, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementText.setText(agreementHintSpan);
        // `LinkMovementMethod` is what routes taps to the `ClickableSpan`. Without it, the link
        // text is only coloured.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
