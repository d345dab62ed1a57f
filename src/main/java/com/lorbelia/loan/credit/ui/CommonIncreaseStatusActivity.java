/*
 * Status page shared by the personal credit and vehicle information flows. The launch extras
 * decide everything shown. increaseAmtType picks the toolbar title and button text in updateTitle,
 * creditStatus picks the icon and status text through the delegate, and showTipsFlag turns the
 * page into a short success notice that closes itself after two seconds. Otherwise the update
 * button either shows a message or opens the matching entry page, depending on the status.
 */
package com.lorbelia.loan.credit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.credit.view.CommonIncreaseStatusView;
import com.lorbelia.loan.loan.limit.ui.PersonalVehicleActivity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;

/**
 * 个人征信/车辆信息 状态页面.
 * 两者共用同一页面, 依靠跳转时的extras变量区分
 */
public class CommonIncreaseStatusActivity extends BaseActivity<CommonIncreaseStatusView> {

    /**
     * "1" means personal credit and "2" means vehicle. Any other value gives a blank title and
     * button.
     */
    private String increaseAmtType;
    private String creditStatus;
    /**
     * When true, the tips are shown instead of the update button and the page finishes itself
     * after a delay.
     */
    private boolean showTips;

    @Override
    protected Class<CommonIncreaseStatusView> getDelegateClass() {
        return CommonIncreaseStatusView.class;
    }

    /**
     * All three extras must be supplied. The keys used here must match the ones read in
     * onExtrasReady.
     */
    public static void start(Context context, boolean showFlag, String increaseAmtType, String status) {
        Intent intent = new Intent(context, CommonIncreaseStatusActivity.class);
        intent.putExtra("showTipsFlag", showFlag);
        intent.putExtra("IncreaseAmtType", increaseAmtType);
        intent.putExtra("creditStatus", status);
        context.startActivity(intent);
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE_NOSHADOW;
    }

    @Override
    protected void onExtrasReady(Bundle information) {
        super.onExtrasReady(information);
        // Reads the values from getIntent() rather than the bundle argument. The keys are
        // case-sensitive, e.g. "IncreaseAmtType".
        showTips = getIntent().getExtras().getBoolean("showTipsFlag");
        increaseAmtType = getIntent().getExtras().getString("IncreaseAmtType");
        creditStatus = getIntent().getExtras().getString("creditStatus");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and onStart, so it relies on the extras already read and on the
        // toolbar and delegate views being set up.
        updateTitle();
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, new int[]{R.id.btn_update});
        // setStatus parses the status as an integer, so a null or non-numeric creditStatus throws
        // here.
        delegate.setStatus(creditStatus);
        // INVISIBLE, unlike GONE, keeps each view's layout space, so the tips and the button swap
        // without shifting the layout.
        delegate.tipsText.setVisibility(showTips ? View.VISIBLE : View.INVISIBLE);
        delegate.updateButton.setVisibility(showTips ? View.INVISIBLE : View.VISIBLE);
        if (showTips) {
            // Replaces the text that setStatus just wrote with the success message.
            delegate.statusText.setText(ResourceUtils.getString(R.string.setting_personal_authorize_succeed));
            // After two seconds the page finishes itself. bindUntilEvent disposes the timer if the
            // activity is destroyed first, so finish is never called on a dead activity.
            Flowable.timer(2L, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((Consumer<Long>) tick -> {
                this.finish();
            });
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_update:
                // 更新 个人征信/更新车辆信息
                if ("1".equals(creditStatus)) {
                    showMessage(ResourceUtils.getString(R.string.personal_credit_status_auth_tips));
                } else if ("2".equals(creditStatus)) {
                    // A switch on a null string throws NullPointerException, so increaseAmtType
                    // must be set. Values other than "1" and "2" fall through silently.
                    switch (increaseAmtType) {
                        case "2": // 车辆
                            PersonalVehicleActivity.start(this);
                            break;
                        case "1": // 个人征信
                            // isJump true makes the credit page reopen a status page after a
                            // successful submission. isShow false hides its upload link.
                            PersonalCreditActivity.start(this, true, false);
                            break;
                    }
                }
                break;
        }
    }

    private void updateTitle() {
        String title;
        String button;
        // Same null precondition as in onClick. The cases "3", "4" and default all produce empty
        // title and button text.
        switch (increaseAmtType) {
            case "1":
                title = ResourceUtils.getString(R.string.personal_credit);
                button = ResourceUtils.getString(R.string.personal_credit_status_update_info);
                break;
            case "2":
                title = ResourceUtils.getString(R.string.personal_vehicle);
                button = ResourceUtils.getString(R.string.personal_vehicle_update);
                break;
            case "3":
                title = "";
                button = "";
                break;
            case "4":
                title = "";
                button = "";
                break;
            default:
                title = "";
                button = "";
                break;
        }
        toolbar.setTitle(title);
        delegate.updateButton.setText(button);
    }
}
