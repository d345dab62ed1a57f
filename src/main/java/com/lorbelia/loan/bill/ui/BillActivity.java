/*
 * Shows the bill summary for one product. It reads the product id, number and repay day from the
 * launching Intent, asks BillModel for the bill by product number, and hands the response to
 * BillDelegate for display. The same load runs on first open, on pull-to-refresh, on a new Intent
 * and on an event with code 3000. Each load stores the server time, the first item's current repay
 * date and the overdue amount, which onClick reads to choose which screen opens or which alert
 * shows for early repayment.
 */
package com.lorbelia.loan.bill.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.delegate.BillDelegate;
import com.lorbelia.loan.bill.model.BillModel;
import com.lorbelia.loan.bill.model.vo.BillNewReq;
import com.lorbelia.loan.bill.model.vo.BillNewResp;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.log.AppLog;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;

/**
 * 账单信息
 */
public class BillActivity extends BaseActivity<BillDelegate> implements BillDelegate.RefreshListener {

    /**
     * 选中的项目id
     */
    private String productId;

    /**
     * 选中的项目编号
     */
    private String productNo;

    /**
     * 选中的还款日
     */
    private String downDay;

    /**
     * 逾期金额
     */
    private String overdueAmount;

    /**
     * Server time from the last response, parsed with parseLongOrZero.
     */
    private long sysTime;

    /**
     * Current repay date of the first bill item; it keeps its old value when a later response has
     * a null or empty list.
     */
    private long repayDate;


    @Override
    protected Class<BillDelegate> getDelegateClass() {

        return BillDelegate.class;
    }

    @Override
    protected void initData() {

        super.initData();

        if (getIntent().hasExtra("productId"))
            productId = getIntent().getExtras().getString("productId");

        if (getIntent().hasExtra("productNo"))
            productNo = getIntent().getExtras().getString("productNo");

        if (getIntent().hasExtra("downDay"))
            downDay = getIntent().getExtras().getString("downDay");

        // Taps on these four views come back to onClick below.
        delegate.setOnClickListeners(this, R.id.tv_checkPlan, R.id.frame_overdue, R.id.frame_period, R.id.frame_advance);
        delegate.setRefreshListener(this);
        // Shows the refresh indicator before the first request; the response handler turns it off.
        delegate.setRefreshing(true);
        loadBillData();
    }

    /**
     * 启动账单页面
     *
     * @param productId 项目id
     * @param productNo 项目编号
     * @param downDay   还款日
     */
    public static void start(Context context, String productId, String productNo, String downDay) {

        Intent intent = new Intent(context, BillActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productNo", productNo);
        intent.putExtra("downDay", downDay);
        context.startActivity(intent);
    }


    /**
     * 加载还款计划信息
     */
    private void loadBillData() {

        // Only the product number is sent. Binding to DESTROY ends the subscription when the
        // activity is destroyed, so the callback does not touch the delegate after that.
        new BillModel().queryBillNew(new BillNewReq(productNo))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<BillNewResp>) resp -> {
                    delegate.setRefreshing(false);
                    // Updated before the success check, so even a failed response refreshes the
                    // server time.
                    sysTime = StringUtil.parseLongOrZero(resp.sysTime);
                    if (resp.success) {
                        // A successful response with null data leaves the screen and the stored
                        // fields unchanged.
                        if (resp.data != null)
                            showBillData(resp);
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
    }

    /**
     * 展示账单信息
     */
    private void showBillData(BillNewResp resp) {

        if (resp.data.list != null && !resp.data.list.isEmpty())
            repayDate = resp.data.list.get(0).currentRepayDate;
        overdueAmount = resp.data.overdueUnRepayAmount;
        delegate.bindBill(resp);
    }


    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_checkPlan://查看全部账单
                BillAllActivity.start(context, productNo);
                break;
            case R.id.frame_overdue://逾期未还
                BillOverdueActivity.start(context, productNo);
                break;
            case R.id.frame_period://当期应还
                // Passes the overdue state so the period screen can act on it.
                BillPeriodActivity.start(context, productNo, isOverdue(), downDay);
                break;
            case R.id.frame_advance://提前还款
                // The overdue check comes first, so when a bill is both overdue and due today,
                // only the overdue alert shows.
                if (isOverdue()) {
                    showConfirmAlert(ResourceUtils.getString(R.string.repay_overdue_tips), ResourceUtils.getString(R.string.btn_sure), null);
                    return;
                }

                if (isAdvanceForbidden()) {
                    showConfirmAlert(ResourceUtils.getString(R.string.repay_advance_forbid_repayDay), ResourceUtils.getString(R.string.btn_sure), null);
                    return;
                }
                BillAdvanceActivity.startWithProductNo(context, productNo);
                break;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Reloads with the product number already held; extras of the new Intent are not read
        // here.
        loadBillData();
    }

    /**
     * 是否存在逾期
     */
    private boolean isOverdue() {

        // For example, "0.00" compares equal to zero and gives false, while "12.50" gives true.
        return StringUtil.parseBigDecimal(overdueAmount).compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * 是否当日不能提前还款
     */
    private boolean isAdvanceForbidden() {

        // Both times use the same day-only pattern, so only the date counts. A server time at
        // 09:00 and a repay date at 23:00 on the same day give true.
        return TextUtils.equals(DateUtils.formatMillis(sysTime, "yyyy/MM/dd"), DateUtils.formatMillis(repayDate, "yyyy/MM/dd"));
    }


    @Override
    public void refresh() {

        loadBillData();
    }

    @Subscribe
    public void onEventMessage(DataResult dataResult) {

        // Every event is logged, but only code 3000 triggers a reload.
        AppLog.log("event is comming");
        switch (dataResult.code) {
            case 3000:
                AppLog.log("event is comming");
                loadBillData();
                break;
        }
    }
}
