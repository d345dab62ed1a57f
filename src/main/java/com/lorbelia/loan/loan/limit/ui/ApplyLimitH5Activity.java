/*
 * Guides the user through the identity, face and Alipay checks needed before a credit-limit
 * application, using a step list passed in through the launching Intent. When the screen starts,
 * checkStepStatus walks that list to set `currentStep` and the status of each card. The submit
 * button then opens the screen for that step. `DataResult` events posted back on the EventBus move
 * `currentStep` forward. Once the last required check is done, they open `LoanActivity` and finish
 * this screen. `marketingUser` decides whether the Alipay step is part of the flow at all.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.loan.limit.model.vo.CreditStepInfoResp;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyLimitH5Activity extends BaseActivity<com.lorbelia.loan.loan.limit.binding.ApplyLimitH5Activity> {
    private String productId;
    private String productNo;
    private int channel;
    private boolean skipAlipay;
    /**
     * Stays 0 until checkStepStatus finds a pending step; while it is 0, submitByStep matches no
     * case and the submit button does nothing.
     */
    private int currentStep = 0;
    /**
     * Entries read from the "contentObj" extra; each carries `stepType` and `stepStatus` strings
     * that checkStepStatus compares against.
     */
    private ArrayList<CreditStepInfoResp.StepInfo> stepList;
    private String marketingUser;
    private String productName;

    @Override
    protected Class<com.lorbelia.loan.loan.limit.binding.ApplyLimitH5Activity> getDelegateClass() {
        return com.lorbelia.loan.loan.limit.binding.ApplyLimitH5Activity.class;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        super.onExtrasReady(extras);
        productId = extras.getString("productId");
        productNo = extras.getString("productNo");
        productName = extras.getString("productName");
        // checkStepStatus iterates this list from initData, so the launching Intent is expected to
        // supply it.
        stepList = extras.getParcelableArrayList("contentObj");
        channel = extras.getInt("channel");
        skipAlipay = extras.getBoolean("skipAlipay", false);
        marketingUser = extras.getString("isMarketingUser");
        // 是否是营销用户
        if (StringUtil.isEmpty(marketingUser)) {
            // Defaulting to "0" makes every later `TextUtils.equals(marketingUser, "1")` check
            // treat a missing or empty flag as a non-marketing user.
            marketingUser = "0";
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Both buttons are dispatched through onClick below.
        delegate.setOnClickListeners(this, R.id.btn_submit, R.id.btn_reset_card);
        // 显示审核进度
        if (TextUtils.equals(marketingUser, "1")) {
            // Only marketing users see the Alipay card, and the face card's bottom line joins it
            // to the card below.
            delegate.cardFace.setBottomLineHidden(false);
            delegate.cardAlipay.setVisibility(View.VISIBLE);
        } else {
            delegate.cardFace.setBottomLineHidden(true);
            delegate.cardAlipay.setVisibility(View.GONE);
        }
        // Runs after the click listeners are set, so the card states and `currentStep` are ready
        // before any tap.
        checkStepStatus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                submitByStep();
                break;
            case R.id.btn_reset_card:
                startIdVerify();
                break;
        }
    }

    private void submitByStep() {
        // Maps the current step to the screen that performs it; the Alipay screen is opened with
        // request code 10.
        switch (currentStep) {
            case 1:
                startIdVerify();
                break;
            case 2:
                InteractiveStartActivity.startWithProductAndChannel(context, productNo, "1");
                break;
            case 3:
                // The stored product channel code is passed on to the personal-data screen.
                int code = LoanPref.getInstance().getProductChannel();
                PersonalDataActivity.start(this, productNo, productId, "1", code);
                break;
            case 4:
                AlipayStartActivity.startForProduct(this, productNo, skipAlipay, 10);
                break;
        }
    }

    private void checkStepStatus() {
        // Scans in list order and stops at the first step whose status is "2", so list order
        // decides the current step. For example, [type "1" status "3", type "2" status "2"] sets
        // step 2, marks the ID card 3 and the face card 2, and shows the re-verify button.
        for (CreditStepInfoResp.StepInfo info : stepList) {
            if (info.stepType.equals("1") && info.stepStatus.equals("2")) {
                // 身份认证
                currentStep = 1;
                delegate.btnResetCard.setVisibility(View.GONE);
                delegate.cardId.setStatus(2);
                delegate.cardFace.setStatus(1);
                break;
            }

            if (info.stepType.equals("2") && info.stepStatus.equals("2")) {
                // 人脸识别
                currentStep = 2;
                delegate.cardId.setStatus(3);
                delegate.cardFace.setStatus(2);
                delegate.btnResetCard.setVisibility(View.VISIBLE);
                break;
            }

            // A type "4" step counts only for marketing users; for others it is skipped and the
            // scan continues.
            if (TextUtils.equals(marketingUser, "1") && info.stepType.equals("4") && info.stepStatus.equals("2")) {
                // 绑定支付宝账号
                currentStep = 4;
                delegate.cardId.setStatus(3);
                delegate.cardFace.setStatus(3);
                delegate.cardAlipay.setStatus(2);
                delegate.btnResetCard.setVisibility(View.GONE);
                break;
            }
        }
    }

    private void startIdVerify() {
        // The loading dialog is dismissed in the success callback, and the subscription is dropped
        // when the activity is destroyed.
        showDefaultLoading();
        new LoanRepository()
                .getUserInfo(new UserInfoReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<UserInfoResp>) resp -> {
                    dismissDialog();
                    if (resp.success) {
                        // Stored ID data is reused only when the ID number, issue date and expiry
                        // date are all non-empty; otherwise the user starts ID capture from the
                        // beginning.
                        if (resp.data != null
                                && !TextUtils.isEmpty(resp.data.idNo)
                                && !TextUtils.isEmpty(resp.data.publishDate)
                                && !TextUtils.isEmpty(resp.data.invalidDate)) {
                            Intent intent = new Intent();
                            intent.putExtra("FRONTURL", resp.data.reverseImgUrl);
                            intent.putExtra("BACKURL", resp.data.frontImgUrl);
                            intent.putExtra("CERTNO", resp.data.idNo);
                            intent.putExtra("CERTNAME", resp.data.clientName);
                            intent.putExtra("ADDRESS", resp.data.certificateAddress);
                            intent.putExtra("PUBLISHDATE", resp.data.publishDate);
                            intent.putExtra("INVALIDDATE", resp.data.invalidDate);
                            intent.putExtra("INVALIDDATE", resp.data.invalidDate);
                            // These extras tell the result screen that it was opened from this
                            // apply flow, for this product.
                            intent.putExtra("isFromApplyStep", true);
                            intent.putExtra("productNo", productNo);
                            intent.putExtra("channel", "1");
                            intent.putExtra("status", "1");
                            intent.putExtra("callReason", "1");
                            IdResultActivity.start(context, intent.getExtras());
                        } else {
                            IdStartActivity.start(context, productNo, "1", "1");
                        }
                    } else {
                        // On failure the server's error message is shown and no screen is opened.
                        showMessage(resp.errMsg);
                    }
                });
    }

    /**
     * Handles completion results posted by the step screens, on the main thread because it updates
     * views. Code 1 means ID is done and opens face verification right away. Code 2 means face is
     * done and goes to Alipay or finishes. Code 4 means Alipay is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorizeEvent(DataResult result) {
        switch (result.code) {
            case 1:
                currentStep = 2;
                delegate.cardId.setStatus(3);
                delegate.btnResetCard.setVisibility(View.VISIBLE);
                InteractiveStartActivity.startWithProductAndChannel(context, productNo, "1");
                break;
            case 2:
                delegate.btnResetCard.setVisibility(View.GONE);
                delegate.cardFace.setStatus(3);
                if (TextUtils.equals(marketingUser, "1")) {
                    // 营销用户，进行验证支付宝
                    currentStep = 4;
                    AlipayStartActivity.startForProduct(this, productNo, skipAlipay, 10);
                } else {
                    // 非营销用户，直接进入授信申请
                    LoanPref.getInstance().setAuthComplete(true);
                    LoanActivity.start(context, productId, productNo, channel, skipAlipay);
                    finish();
                }
                break;
            case 4:
                LoanPref.getInstance().setAuthComplete(true);
                LoanActivity.start(context, productId, productNo, channel, skipAlipay);
                finish();
                break;
        }
    }
}
