/*
 * View delegate for the quick-bill home screen: it binds the summary texts, the repay-now button
 * and a swipe-refresh layout. Pull-to-refresh is forwarded to a RefreshCallback, which the owner
 * sets through setRefreshCallback and answers by calling setRefreshing when its load finishes.
 * showBillData fills in the amounts and enables or disables the repay button from the overdue flag
 * and today's amount; showError and showEmptyState fill in the error and empty states.
 */
package com.lorbelia.fastbill.bill.Delegate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.fastbill.bill.model.vo.QueryBillMainResp;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDButton;

public class FBBillDelegate extends BaseDelegate implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout refreshLayout;
    public TextView totalAmountView;//金额
    public TextView repayStatusView;//还款状态
    public WDButton repayNowButton;//立即还款按钮
    public TextView repaySevenAmountView;//过去7天已还
    public TextView repayAllNumView;
    LinearLayout repaySevenLayout;
    LinearLayout repayAllLayout;

    public ViewStub errorViewStub;
    public ViewStub emptyViewStub;

    /**
     * Set through setRefreshCallback; onRefresh calls it directly, so it must be set before the
     * user can pull.
     */
    private RefreshCallback refreshCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fbbill;
    }

    @Override
    public void initViews() {
        super.initViews();
        errorViewStub = (ViewStub) getView(R.id.viewStubError);
        emptyViewStub = (ViewStub) getView(R.id.viewStubEmpty);
        totalAmountView = (TextView) getView(R.id.tv_totalAmount);
        repayStatusView = (TextView) getView(R.id.tv_repayStatus);
        repayNowButton = (WDButton) getView(R.id.btn_repayNow);
        repaySevenAmountView = (TextView) getView(R.id.tv_repaySevenAmount);
        repayAllNumView = (TextView) getView(R.id.tv_repayAllNum);
        repayAllLayout = (LinearLayout) getView(R.id.ll_repayAll);
        repaySevenLayout = (LinearLayout) getView(R.id.ll_repaySeven);

        refreshLayout = (SwipeRefreshLayout) getView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // The spinner color comes from the OCR module's colorPrimary resource.
        refreshLayout.setColorSchemeColors(ResourceUtils.getResources().getColor(com.lorbelia.ocr.R.color.colorPrimary));
    }


    public void showBillData(QueryBillMainResp resp, View.OnClickListener onClickListener) {
        // Only the data part of the response is read.
        QueryBillMainResp.Response response = resp.data;
        // Today's amount is shown through formatMoney alone, while the two figures below are also
        // wrapped in the format_yuan string.
        totalAmountView.setText(StringUtil.formatMoney(response.todayRepayAmtStr));//今日应还金额
        repaySevenAmountView.setText(ResourceUtils.getFormattedString(R.string.format_yuan, StringUtil.formatMoney(response.lately7dRepayAmt)));//七天已还
        repayAllNumView.setText(ResourceUtils.getFormattedString(R.string.format_yuan, StringUtil.formatMoney(response.alldRepayAmt)));//总共欠款
        // An overdueFlag of "1" shows the red overdue badge and enables the button whatever
        // today's amount is. Otherwise the badge is hidden and the button depends on
        // todayRepayAmt: for example, flag "0" with todayRepayAmt 0 leaves it disabled.
        if (response.overdueFlag.equals("1")) {//逾期
            repayStatusView.setVisibility(View.VISIBLE);
            repayStatusView.setText(ResourceUtils.getString(R.string.fb_bill_overdue));
            repayStatusView.setBackgroundResource(R.drawable.shape_rect_red_bg);
            repayNowButton.setEnabled(true);
        } else {
            repayStatusView.setVisibility(View.GONE);
            if (response.todayRepayAmt == 0) {//如果没有当天应还金额，则不能点击
                repayNowButton.setEnabled(false);
            } else {
                repayNowButton.setEnabled(true);
            }
        }
    }

    public void showError(String errMsg) {
        // The error text view is looked up on each call, not kept in a field.
        TextView errorText = (TextView) getView(R.id.tv_error);
        errorText.setText(errMsg);
    }



    @Override
    public void onRefresh() {
        // Forwards the swipe gesture; the spinner keeps showing until the owner calls
        // setRefreshing(false).
        refreshCallback.requestRefresh();
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * 刷新控件
     */
    public interface RefreshCallback {
        void requestRefresh();
    }


    public void setRefreshing(boolean isRefreshing) {
        refreshLayout.setRefreshing(isRefreshing);

    }

    /**
     * 快捷占位
     */
    public void showEmptyState() {
        // Shows the ll_empty container, hides its tv_empty child, sets the first status line to
        // the bill_empty text and hides the second line.
        ViewUtil.setVisible(getView(R.id.ll_empty), true);
        ViewUtil.setVisible(getView(R.id.tv_empty), false);
        TextView statusView = (TextView) getView(R.id.tv_bill_status);
        statusView.setText(ResourceUtils.getString(R.string.bill_empty));
        TextView status2View = (TextView) getView(R.id.tv_bill_status2);
        status2View.setVisibility(View.GONE);

    }

}
