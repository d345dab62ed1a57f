/*
 * Runs the identity-check step of bank-card binding: on start it fetches step states from the
 * server and hands them to the page delegate, whose resulting stepState decides what the submit
 * button does. Both the reset-card button and step 1 go through goIdentityCheck, which fetches
 * user info and either restarts ID capture or sends the stored ID data to the result screen.
 * DataResult events from EventBus then lead on to the liveness screen or to the first binding
 * screen. Both requests are composed with bindUntilEvent(ActivityEvent.DESTROY), tying them to
 * this activity's lifecycle.
 */
package com.lorbelia.loan.bankcard.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.bind.ApplyLimitPage;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BindBankCardStepReq;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.loan.loan.limit.ui.IdResultActivity;
import com.lorbelia.loan.loan.limit.ui.IdStartActivity;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 填写绑卡信息二 活体验证
 */
public class ApplyBindBankCardStep2Activity extends
        BaseActivity<ApplyLimitPage> {

    /**
     * Launches with no extras, so the screen depends only on what loadBindSteps returns.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyBindBankCardStep2Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<ApplyLimitPage> getDelegateClass() {
        return ApplyLimitPage.class;
    }

    @Override
    protected void initData() {
        // Click listeners are registered before the step query, so onClick can fire while
        // stepState still holds the delegate's initial value.
        delegate.setOnClickListeners(this, R.id.btn_reset_card, R.id.btn_submit);
        loadBindSteps();
        setTitle("身份认证");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_submit:
                onNextStep();
                break;
            case R.id.btn_reset_card:
                goIdentityCheck();
                break;
            default:
                break;
        }
    }

    /**
     * 下一步操作
     */
    private void onNextStep() {
        // stepState is filled by delegate.refreshStepState from the step query; any value other
        // than 1 or 2 makes the submit button do nothing.
        switch (delegate.stepState) {
            case 1:
                goIdentityCheck();
                break;
            case 2:
                InteractiveStartActivity.startWithChannel(context, "1");
                break;
            default:
                break;
        }
    }

    /**
     * 查询绑卡步骤
     */
    private void loadBindSteps() {
        showDefaultLoading();
        BankCardModel model = new BankCardModel();
        // The step filter is sent as the literal comma-separated string "1,2".
        BindBankCardStepReq req = new BindBankCardStepReq("1,2");

        model.queryBindBankCardStep(req).compose(
                bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resp -> {
                    dismissDialog();
                    if (resp.success) {
                        delegate.refreshStepState(resp.data.creditStepList);
                    } else {
                        // Without a step list the submit button cannot branch, so a failed query
                        // shows the server message and closes the screen.
                        showMessage(resp.errMsg);
                        finish();
                    }
                });
    }

    /**
     * 进行身份认证
     */
    private void goIdentityCheck() {
        showDefaultLoading();
        LoanRepository repository = new LoanRepository();
        UserInfoReq req = new UserInfoReq();

        repository.getUserInfo(req).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((UserInfoResp resp) -> {
                    dismissDialog();
                    if (resp.success) {
                        // ID capture restarts if data is missing or any one of idNo, publishDate
                        // or invalidDate is empty; only when all three are present is the stored
                        // record reused.
                        if (resp.data == null || TextUtils.isEmpty(resp.data.idNo) || TextUtils.isEmpty(resp.data.publishDate)
                                || TextUtils.isEmpty(resp.data.invalidDate)) {
                            //需要重新识别
                            IdStartActivity.start(context, "", "1", "3");
                        } else {
                            //已有缓存
                            Intent intent = new Intent();
                            intent.putExtra("FRONTURL", resp.data.reverseImgUrl);
                            intent.putExtra("BACKURL", resp.data.frontImgUrl);
                            intent.putExtra("CERTNO", resp.data.idNo);
                            intent.putExtra("CERTNAME", resp.data.clientName);
                            intent.putExtra("ADDRESS", resp.data.certificateAddress);
                            intent.putExtra("PUBLISHDATE", resp.data.publishDate);
                            intent.putExtra("INVALIDDATE", resp.data.invalidDate);

                            // The literals "", "1" and "3" are the same values the other branch
                            // passes to IdStartActivity.start, so both paths carry matching
                            // arguments.
                            intent.putExtra("productNo", "");
                            intent.putExtra("channel", "1");
                            intent.putExtra("callReason", "1");
                            intent.putExtra("status", "3");
                            IdResultActivity.start(context, intent.getExtras());
                        }
                    } else {
                        // A failed user-info query only shows the message, and the screen stays
                        // open for another try.
                        showMessage(resp.errMsg);
                    }
                });
    }

    @Subscribe
    public void onMessageEvent(DataResult result) {
        // The base handler runs first; only codes 1 and 2 are handled here.
        super.onMessageEvent(result);
        switch (result.code) {
            case 1:
                delegate.showDefaultState();
                InteractiveStartActivity.startWithProductAndChannel(context, "", "1");
                break;
            case 2:
                // Finishing after starting the first binding screen (status "0") removes this step
                // from the back stack.
                BindBankCardFirstActivity.startForStatus(context, "0");
                finish();
                break;
            default:
                break;
        }
    }
}
