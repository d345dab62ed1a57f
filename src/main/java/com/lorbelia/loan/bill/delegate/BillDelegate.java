/*
 * Fills the bill summary screen from a BillNewResp and relays pull-to-refresh to a
 * RefreshListener. initViews looks up the views and registers this class as the SwipeRefreshLayout
 * listener. A pull therefore calls onRefresh, which calls refreshListener.refresh, so
 * setRefreshListener must be called before the user can pull. bindBill decides each section's
 * visibility and text from the amounts, the advance count and the first bill in the list.
 * setRefreshing lets the caller start or stop the spinner.
 */
package com.lorbelia.loan.bill.delegate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.model.vo.BillNewResp;

import java.math.BigDecimal;

/**
 * 账单委托类
 */
public class BillDelegate extends BaseDelegate implements SwipeRefreshLayout.OnRefreshListener {

    //以下是界面元素定义
    public TextView totalAmountView; //总待还金额
    public TextView checkPlanView; //查看还款计划
    public TextView overdueAmountView; //逾期总金额
    public TextView periodDayView; //本期应还日
    public FrameLayout overdueFrame; //逾期金额布局
    public TextView periodAmountView; //本期应还金额
    public FrameLayout periodFrame; //本期应还布局
    public TextView advanceCountView; //可提前还款笔数
    public TextView advanceTipsView;
    public FrameLayout advanceFrame; //可提前还款布局
    public View periodLine;
    public View overdueLine;
    public SwipeRefreshLayout refreshLayout;

    //刷新回调接口
    private RefreshListener refreshListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    public void initViews() {
        super.initViews();

        //获取界面元素
        totalAmountView = getView(R.id.tv_totalAmount);
        checkPlanView = getView(R.id.tv_checkPlan);
        overdueAmountView = getView(R.id.tv_overdueAmount);
        periodDayView = getView(R.id.tv_periodDay);
        overdueFrame = getView(R.id.frame_overdue);
        periodAmountView = getView(R.id.tv_periodAmount);
        periodFrame = getView(R.id.frame_period);
        advanceCountView = getView(R.id.tv_advanceCount);
        advanceTipsView = getView(R.id.tv_advanceTips);
        advanceFrame = getView(R.id.frame_advance);
        periodLine = getView(R.id.line_period);
        overdueLine = getView(R.id.line_overdue);
        refreshLayout = getView(R.id.refreshLayout);
        //设置刷新的颜色和刷新监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ResourceUtils.getResources().getColor(R.color.colorPrimary));
    }

    public void bindBill(BillNewResp billResp) {
        // billResp.data is read without a null check, so callers must pass a response with data.
        BillNewResp.Response bill = billResp.data;
        //逾期金额
        if (StringUtil.parseBigDecimal(bill.overdueUnRepayAmount).compareTo(BigDecimal.ZERO) > 0) {
            //显示逾期金额
            overdueFrame.setVisibility(View.VISIBLE);
            overdueAmountView.setText(ResourceUtils.getFormattedString(R.string.format_yuan, StringUtil.formatMoney(bill.overdueUnRepayAmount)));
        } else {
            //隐藏逾期金额
            overdueFrame.setVisibility(View.GONE);
        }
        //本期应还
        if (StringUtil.parseBigDecimal(bill.periodUnRepayAmount).compareTo(BigDecimal.ZERO) > 0) {
            //显示本期应还
            periodFrame.setVisibility(View.VISIBLE);
            periodDayView.setVisibility(View.VISIBLE);
            periodAmountView.setText(ResourceUtils.getFormattedString(R.string.format_yuan, StringUtil.formatMoney(bill.periodUnRepayAmount)));
            //本期应还日期设置，以第一笔为准
            if (bill.list != null && !bill.list.isEmpty()) {
                periodDayView.setText(ResourceUtils.getFormattedString(R.string.format_period_repayDay, DateUtils.convertDateString(bill.list.get(0).currentRepayDate, "M月dd日")));//格式"M月dd日"
            }
        } else {
            //隐藏本期应还日期
            periodDayView.setVisibility(View.GONE);
            //本期应还显示0.00
            periodAmountView.setText(ResourceUtils.getFormattedString(R.string.format_yuan, "0.00"));
            // The period block stays visible even with nothing due, showing 0.00 without a due
            // date.
            periodFrame.setVisibility(View.VISIBLE);
        }
        //提前还款笔数
        if (bill.advanceCount > 0) {
            advanceFrame.setVisibility(View.VISIBLE);
            advanceCountView.setText(ResourceUtils.getFormattedString(R.string.format_advance_count, bill.advanceCount));
            // periodLine follows the advance block; bindBill never changes overdueLine.
            periodLine.setVisibility(View.VISIBLE);
        } else {
            advanceFrame.setVisibility(View.GONE);
            periodLine.setVisibility(View.GONE);
        }

        //提前还款描述
        if (StringUtil.parseBigDecimal(bill.overdueUnRepayAmount).compareTo(BigDecimal.ZERO) > 0 && bill.advanceCount > 0) {
            advanceTipsView.setText(ResourceUtils.getString(R.string.repay_overdue_tips));
        } else {
            // With an empty list, advanceTipsView keeps its previous text.
            if (bill.list != null && !bill.list.isEmpty()) {
                //判断是否是还款的当天
                if (TextUtils.equals(DateUtils.formatMillis(StringUtil.parseLongOrZero(billResp.sysTime), "yyyy/MM/dd"), DateUtils.convertDateString(bill.list.get(0).currentRepayDate, "yyyy/MM/dd"))) {
                    advanceTipsView.setText(ResourceUtils.getString(R.string.advance_repay_repayday_des));
                } else {
                    advanceTipsView.setText(ResourceUtils.getString(R.string.advance_repay_des));
                }
            }
        }
        //总待还款
        totalAmountView.setText(StringUtil.formatMoney(bill.allUnRepayAmount));

    }

    @Override
    public void onRefresh() {
        refreshListener.refresh();
    }


    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * SwipeRefreshLayout turns its spinner on by itself when pulled; the caller passes false here
     * once loading ends to hide it.
     */
    public void setRefreshing(boolean isRefreshing) {
        refreshLayout.setRefreshing(isRefreshing);
    }

    //刷新回调接口
    public interface RefreshListener {
        void refresh();
    }
}
