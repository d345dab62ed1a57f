/*
 * Runs a credit application whose steps come from the server, such as ID card, face check,
 * personal data, bank card, Alipay, credit proof and extra limit information. The step list and
 * flags arrive through `launch`. The `ApplyLimitH5Presenter` delegate turns them into step views
 * and holds `nextAction`, the step that should run next. Submit opens the screen for `nextAction`,
 * and each "reset" button re-opens one step directly. When a step screen posts a `DataResult`,
 * runStepFull tells the presenter the step is done and then moves straight on to the next step,
 * unless `nextAction` is "10".
 */
package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.ui.PersonalCreditAttachmentActivity;
import com.lorbelia.loan.bankcard.ui.BankCardActivity;
import com.lorbelia.loan.bankcard.ui.BindBankCardFirstActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.loan.common.util.FlagUtil;
import com.lorbelia.loan.loan.borrow.model.BorrowModel;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusReq;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusResp;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.loan.limit.binding.ApplyLimitH5Presenter;
import com.lorbelia.loan.loan.limit.model.vo.QueryCreditStepInfoByLoanResp;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ApplyLimitH5NewActivity extends BaseActivity<ApplyLimitH5Presenter> {
    private String productId;
    private String productNo;
    private int channel;
    private boolean skipAlipay;
    private ArrayList<QueryCreditStepInfoByLoanResp.StepInfo> stepList;
    private String marketingUser;
    /**
     * The raw "keySkipAlipay" string is handed to the presenter and read through
     * `FlagUtil.isEnabled` when the Alipay screen opens. It is kept apart from the boolean
     * `skipAlipay`, which is only forwarded to `LoanActivity`.
     */
    private String skipAlipayParam;

    /**
     * The extra keys written here must match those read in onExtrasReady. `stepList` is cast to
     * ArrayList for `putParcelableArrayListExtra`, so callers must pass an ArrayList or the cast
     * throws `ClassCastException`.
     */
    public static void launch(Context context, String productId, String productNo, int channel,
                              boolean skipAlipay, String marketingUser, String keySkipAlipay,
                              List<QueryCreditStepInfoByLoanResp.StepInfo> stepList) {
        Intent intent = new Intent(context, ApplyLimitH5NewActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productNo", productNo);
        intent.putParcelableArrayListExtra("contentObj", (ArrayList) stepList);
        intent.putExtra("channel", channel);
        intent.putExtra("skipAlipay", skipAlipay);
        intent.putExtra("keySkipAlipay", keySkipAlipay);
        intent.putExtra("isMarketingUser", marketingUser);
        context.startActivity(intent);
    }

    @Override
    protected Class<ApplyLimitH5Presenter> getDelegateClass() {
        return ApplyLimitH5Presenter.class;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productId = extras.getString("productId");
        productNo = extras.getString("productNo");
        stepList = extras.getParcelableArrayList("contentObj");
        channel = extras.getInt("channel");
        skipAlipay = extras.getBoolean("skipAlipay", false);
        marketingUser = extras.getString("isMarketingUser");
        skipAlipayParam = extras.getString("keySkipAlipay");
        // 是否是营销用户
        if (StringUtil.isEmpty(marketingUser)) {
            // A missing or empty flag is stored as "0", so marketingUser is never null after this
            // point.
            marketingUser = "0";
        }
    }

    @Override
    protected void initData() {
        delegate.setOnClickListeners(this,
                R.id.btn_submit,
                R.id.btn_reset_bank,
                R.id.btn_reset_info,
                R.id.btn_reset_id,
                R.id.btn_reset_alipay,
                R.id.btn_reset_remake,
                R.id.tv_agreement,
                R.id.btn_reset_credit,
                R.id.btn_reset_increase_amount);
        // The presenter builds the step UI from the server list and sets `nextAction`, which
        // submitByStep and runStepFull read.
        delegate.applyStepInfos(stepList, skipAlipayParam);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // 根据后台配置的步骤来流转
                submitByStep();
                break;
            case R.id.btn_reset_id:
                // 身份证认证
                verifyIdCard();
                break;
            case R.id.btn_reset_bank:
                // 银行卡认证
                BankCardActivity.startWithChannel(this, "4");
                // Stores the product number under "keyProductId" so the bank-card flow can read it
                // later.
                PointPref.getInstance().setString("keyProductId", productNo);
                break;
            case R.id.btn_reset_info:
                // 补充个人资料
                PersonalActivateDataActivity.start(this, productNo);
                break;
            case R.id.btn_reset_increase_amount:
                // 提额信息
                MoreInformationActivity.start(this, productId);
                break;
            case R.id.btn_reset_credit:
                // 授信证明信息
                PersonalCreditAttachmentActivity.start(this, productNo, "2");
                break;
            case R.id.btn_reset_alipay:
                // 芝麻授权 或 绑定支付宝
                AlipayStartActivity.startForProduct(this, productNo, FlagUtil.isEnabled(skipAlipayParam), 10);
                break;

        }
    }

    private void submitByStep() {
        // When `nextAction` is null, or a code with no case here such as "6", "10" or "20", the
        // tap does nothing.
        if (delegate.nextAction != null) {
            switch (delegate.nextAction) {
                case "1":
                    verifyIdCard();
                    break;
                case "2":
                    InteractiveStartActivity.startWithProductAndChannel(this, productNo, "1");
                    break;
                case "3": // 完善基本信息
                    PersonalActivateDataActivity.start(this, productNo);
                    break;
                case "5":
                    checkBankCard();
                    break;
                case "7":
                    PersonalCreditAttachmentActivity.start(this, productNo, "1");
                    break;
                case "4":
                    AlipayStartActivity.startForProduct(this, productNo, FlagUtil.isEnabled(skipAlipayParam), 10);
                    break;
                case "9":
                    MoreInformationActivity.start(this, productId);
                    break;
            }
        }
    }

    /**
     * The defaults are flag = false and idCardFlag = false; only event codes 7 and 11 pass other
     * values.
     */
    private void runStep(String step) {
        runStepFlag(step, false);
    }

    private void runStepFlag(String step, boolean flag) {
        runStepFull(step, flag, false);
    }

    // 更新步骤状态，未结束时继续下一步
    private void runStepFull(String step, boolean flag, boolean idCardFlag) {
        // Any exception from updateStepStatus is caught and dropped, so the continuation check
        // below still runs with whatever `nextAction` the presenter holds.
        try {
            delegate.updateStepStatus(step, flag, idCardFlag);
        } catch (Exception ignored) {
        }
        // "10" ends the chain. Any other value starts the next step without a tap: for example,
        // event code 1 calls runStep("1"), and if the presenter then sets `nextAction` to "2`",
        // face verification opens at once.
        if (!"10".equals(delegate.nextAction)) {
            // 继续处理下一步操作
            submitByStep();
        }
    }

    /**
     * Looks up stored user info to choose between showing the saved ID result and starting a fresh
     * ID capture; callReason and the last start argument are "0" on this path.
     */
    private void verifyIdCard() {
        showDefaultLoading();
        new LoanRepository()
                .getUserInfo(new UserInfoReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserInfoResp>() {
                    @Override
                    public void accept(UserInfoResp o) throws Exception {
                        handleUserInfo(o);
                    }

                    public void handleUserInfo(UserInfoResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            // When the call succeeds but `data` is null, only the loading dialog
                            // is dismissed and nothing opens.
                            if (resp.data != null) {
                                if (TextUtils.isEmpty(resp.data.idNo) ||
                                        TextUtils.isEmpty(resp.data.idNo) ||
                                        TextUtils.isEmpty(resp.data.publishDate) ||
                                        TextUtils.isEmpty(resp.data.invalidDate)) {
                                    IdStartActivity.start(context, productNo, "1", "0");
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("FRONTURL", resp.data.reverseImgUrl);
                                    intent.putExtra("BACKURL", resp.data.frontImgUrl);
                                    intent.putExtra("CERTNO", resp.data.idNo);
                                    intent.putExtra("CERTNAME", resp.data.clientName);
                                    intent.putExtra("ADDRESS", resp.data.certificateAddress);
                                    intent.putExtra("PUBLISHDATE", resp.data.publishDate);
                                    intent.putExtra("INVALIDDATE", resp.data.invalidDate);
                                    intent.putExtra("productNo", productNo);
                                    intent.putExtra("callReason", "0");
                                    intent.putExtra("channel", "1");
                                    intent.putExtra("status", "1");
                                    IdResultActivity.start(context, intent.getExtras());
                                }
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * Before binding a card, checks the interactive status. If it is available, card binding opens
     * with channel "3"; otherwise the user is first asked to do a face check.
     */
    private void checkBankCard() {
        showDefaultLoading();
        new BorrowModel()
                .queryInteractiveStatus(new InteractiveStatusReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<InteractiveStatusResp>() {
                    @Override
                    public void accept(InteractiveStatusResp o) throws Exception {
                        handleInteractiveStatus(o);
                    }

                    public void handleInteractiveStatus(InteractiveStatusResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            if (resp.data != null) {
                                if (resp.data.isAvailable) {
                                    BindBankCardFirstActivity.startForProduct(context, "3", productNo);
                                } else {
                                    showFaceVerifyDialog();
                                }
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    private void showFaceVerifyDialog() {
        // The message asks the user to do face verification to keep the account secure. The
        // listener passed here opens face verification with channel "1", and the other button has
        // no action.
        showAlertWithCancel("为确保您的账户安全，请进行人脸验证", getString(R.string.btn_cancel), null, getString(R.string.btn_confirm), new WDAlert
                .OnNegativeListener() {
            @Override
            public void onNegative() {
                InteractiveStartActivity.startWithChannel(context, "1");
            }
        });
    }

    /**
     * Has no thread mode, so EventBus calls it on the thread that posted the event. The UI updates
     * in runStepFull rely on that thread being the main thread.
     */
    @Subscribe
    public void onMessageEvent(DataResult result) {
        super.onMessageEvent(result);
        switch (result.code) {
            case 1:
                // Codes 1, 2, 3, 5, 6 and 9 each report the step with the same number as finished,
                // then continue the chain.
                runStep("1");
                break;
            case 2:
                runStep("2");
                break;
            case 3:
                runStep("3");
                break;
            case 4:
                // Code 4 ends the flow directly, whatever steps remain: it marks auth complete,
                // opens `LoanActivity` and finishes.
                LoanPref.getInstance().setAuthComplete(true);
                LoanActivity.start(context, productId, productNo, channel, skipAlipay);
                finish();
                break;
            case 5:
                runStep("5");
                break;
            case 6:
                runStep("6");
                break;
            case 7:
                // `result.data` must be a non-null Boolean here, or the cast or unboxing throws;
                // it becomes the ID-card flag for step 7.
                runStepFull("7", false, (Boolean) result.data);
                break;
            case 9:
                runStep("9");
                break;
            case 10:
            // Codes 10 and 20 are both reported to the presenter as step "20".
            case 20:
                runStep("20");
                break;
            case 11:
                // Code 11 sets skipAlipay for the later `LoanActivity` launch and reports step "4"
                // with the flag set.
                skipAlipay = true;
                runStepFlag("4", true);
                break;
        }
    }
}
