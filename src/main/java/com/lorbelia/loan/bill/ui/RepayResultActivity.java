/*
 * Shows the outcome of a repayment and closes the bill screens when the user is done. The status
 * extra picks the layout: "00" or "66" inflate the success stub with the formatted amount, and
 * anything else inflates the fail stub. It posts DataResult 3000 when it opens and again on
 * completion, and hides the toolbar back button.
 */
package com.lorbelia.loan.bill.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.lorbelia.fastbill.bill.ui.FBBillRepayActivity;
import com.lorbelia.fastbill.bill.ui.FBBillRepayAllActivity;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.delegate.RepayResultDelegate;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.view.widget.WDToolbar;

import org.greenrobot.eventbus.EventBus;

public class RepayResultActivity extends BaseActivity<RepayResultDelegate> {

    /**
     * 成功状态
     */
    private static final String SUCCESS = "00";
    /**
     * Second value treated as success; BillPeriodActivity passes this status together with the
     * amount.
     */
    private static final String SUCCESS_NEW = "66";
    /**
     * status订单是否成功或失败或处理中
     * repayAmount 成功后的还款金额
     */
    private String status, repayAmount;

    /**
     * @param context context
     * @param status  状态
     */
    public static void start(Context context, String status) {
        Intent intent = new Intent(context, RepayResultActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    /**
     * Overload that carries the amount, which the success layout formats; the one-argument start
     * leaves repayAmount null.
     */
    public static void start(Context context, String status, String repayAmount) {
        Intent intent = new Intent(context, RepayResultActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("repayAmount", repayAmount);
        context.startActivity(intent);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        WDToolbar mToolbar = (WDToolbar) toolbar;
        mToolbar.getBackButton().setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        delegate.setOnClickListeners(this,  R.id.btn_complete);
        status = getIntent().getExtras().getString("status");
        // Null when the page was started through the one-argument overload.
        repayAmount = getIntent().getExtras().getString("repayAmount");
        EventBus.getDefault().post(new DataResult<>(3000));
        showResultView();
    }

    private void showResultView() {
        if (TextUtils.equals(status, SUCCESS_NEW) || TextUtils.equals(status, SUCCESS)) {
            //成功
            delegate.tipsStub = (ViewStub) delegate.getView(R.id.stub_success);
            delegate.tipsStub.inflate();
            delegate.showRepayFailTips();
            delegate.setText(R.id.tv_repayAmount,
                    getString(R.string.repay_success_tips2, StringUtil.formatMoney(repayAmount)));
        } else {
            //失败及处理中
            delegate.tipsStub = (ViewStub) delegate.getView(R.id.stub_fail);
            delegate.tipsStub.inflate();
            delegate.showRepayFailTips();
        }
        delegate.setOnClickListeners(this, R.id.btn_complete);
    }

    @Override
    protected Class<RepayResultDelegate> getDelegateClass() {
        return RepayResultDelegate.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_complete:
                // 返回提示账单页面，一直退出账单列表的所有与账单相关的页面
                EventBus.getDefault().post(new DataResult<>(3000));
                // Finishes each bill and fast-bill repay page that may be on the stack, then this
                // page, after notifying listeners with code 3000.
                AppManager.getInstance().finishActivity(BillPeriodActivity.class);
                AppManager.getInstance().finishActivity(BillAdvanceActivity.class);
                AppManager.getInstance().finishActivity(BillOverdueActivity.class);
                AppManager.getInstance().finishActivity(BillOverdueRepayActivity.class);
                AppManager.getInstance().finishActivity(BillAllActivity.class);
                // 极速账单还款页面
                AppManager.getInstance().finishActivity(FBBillRepayActivity.class);
                AppManager.getInstance().finishActivity(FBBillRepayAllActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}
