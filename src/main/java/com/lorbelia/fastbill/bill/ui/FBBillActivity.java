/*
 * Shows the user's bill summary and routes to the repayment screens. initData wires the click and
 * refresh hooks, shows the refresh spinner and calls loadBillMain. loadBillMain also runs on
 * pull-to-refresh and on an EventBus DataResult with code 3000. Each response hides the spinner.
 * It then either shows the error view with the message, or hands the data to showBillStatus, which
 * uses alldRepayAmt to pick the empty state or the bill details.
 */
package com.lorbelia.fastbill.bill.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorbelia.fastbill.bill.Delegate.FBBillDelegate;
import com.lorbelia.fastbill.bill.model.BillRepository;
import com.lorbelia.fastbill.bill.model.vo.QueryBillMainReq;
import com.lorbelia.fastbill.bill.model.vo.QueryBillMainResp;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.log.AppLog;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的帐单
 *
 */
public class FBBillActivity extends BaseActivity<FBBillDelegate> implements FBBillDelegate.RefreshCallback{

    @Override
    protected Class<FBBillDelegate> getDelegateClass() {
        return FBBillDelegate.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // The three repay entries open the screens chosen in onClick by view id.
        delegate.setOnClickListeners(this, R.id.btn_repayNow, R.id.ll_repaySeven, R.id.ll_repayAll);
        delegate.setOnClickListeners(this);
        delegate.setRefreshCallback(this);
        // The spinner is turned off as the first step of every loadBillMain response, whether it
        // succeeds or fails.
        delegate.setRefreshing(true);
        loadBillMain();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, FBBillActivity.class);
        context.startActivity(intent);
    }

    /**
     * 请求我的帐单首页信息
     */
    private void loadBillMain() {
        // Each call builds a new repository and request. Binding to DESTROY drops a late response
        // once the activity is destroyed, so no view is touched afterwards.
        new BillRepository().queryBillMain(new QueryBillMainReq()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<QueryBillMainResp>) resp -> {
                    delegate.setRefreshing(false);
                    if (resp.success) {
                        delegate.errorViewStub.setVisibility(View.GONE);
                        showBillStatus(resp);
                    } else {
                        delegate.errorViewStub.setVisibility(View.VISIBLE);
                        delegate.showError(resp.errMsg);
                    }
                });
    }

    private void showBillStatus(QueryBillMainResp resp) {
        // An amount of 0 or below, or one that parseDoubleOrZero reads as 0, shows the empty
        // state. Any positive amount shows the bill and hides the empty view.
        if (StringUtil.parseDoubleOrZero(resp.data.alldRepayAmt) <= 0) {
            delegate.emptyViewStub.setVisibility(View.VISIBLE);
            delegate.showEmptyState();
        } else {
            delegate.showBillData(resp, this);
            delegate.emptyViewStub.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // repayNow and repaySeven open FBBillRepayActivity with query types "1" and "2". repayAll
        // opens FBBillRepayAllActivity with "3".
        switch (v.getId()) {
            case R.id.btn_repayNow:
                FBBillRepayActivity.start(context, "1");
                break;
            case R.id.ll_repaySeven:
                FBBillRepayActivity.start(context, "2");
                break;
            case R.id.ll_repayAll:
                FBBillRepayAllActivity.start(context, "3");
                break;
            default:
                break;
        }
    }

    @Override
    public void requestRefresh() {
        loadBillMain();
    }

    @Subscribe
    public void onEventMessage(DataResult result) {
        AppLog.log("event is comming");
        // Only code 3000 reloads the bill. Every other code is ignored.
        switch (result.code) {
            case 3000:
                AppLog.log("event is comming");
                loadBillMain();
                break;
            default:
                break;
        }
    }
}
