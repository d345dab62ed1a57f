/*
 * Shows the bill page by swapping among state layouts: empty, error, regular bill, quick bill and
 * quick bill empty. Each layout sits in its own ViewStub. Every public show method first calls
 * showStateView, which inflates or finds the layout and keeps only it visible through the shared
 * currentStateView field. The two bill methods then bind the fields through findViews and fill
 * them from the response, so a field refers to a view only after such a call. The presenter passes
 * in the click listener that handles the bill actions.
 */
package com.lorbelia.loan.home.page;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.fastbill.bill.model.vo.QueryBillMainResp;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.model.vo.BillNewResp;
import com.lorbelia.view.material.MaterialSwipeRefreshLayout;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDCardBill;

import java.math.BigDecimal;

/**
 * 账单主页面
 */
public class BillMainFragment extends BaseDelegate {

    /**
     * Pull-to-refresh container, bound and coloured in initViews.
     */
    public MaterialSwipeRefreshLayout refreshLayout;

    /* 主账单View  Begin */
    // 主账单布局
    public LinearLayout contentLayout;
    // 账单总金额
    public TextView totalAmountText;
    // 查看还款计划
    public TextView checkPlanText;
    // 以下为3个金额卡片
    public WDCardBill overdueCard;
    public WDCardBill periodCard;
    public WDCardBill advanceCard;
    // 还款状态
    public TextView repayStatusText;
    // 立即还款
    public WDButton repayNowButton;
    /* 主账单View  End */

    /* 快提账单View  Begin */
    //近7天还款金额
    public TextView repaySevenAmountText;
    //全部还款金额
    public TextView repayAllNumText;
    LinearLayout repaySevenLayout;
    LinearLayout repayAllLayout;
    /* 快提账单View  End */

    private View currentStateView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill_main;
    }

    @Override
    public void initViews() {
        // The base initialisation runs before this class looks up its own views.
        super.initViews();
        refreshLayout = getView(R.id.billRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
    }

    // -----------------------------------------------------------------
    // 正常状态

    /**
     * 显示状态View
     *
     * @param stubId  stub的id
     * @param layoutId 实际布局
     * @return View
     */
    private View showStateView(int stubId, int layoutId) {
        // ViewStubs inflate lazily. A stub still attached to a parent has not been inflated, so
        // inflating it builds the layout. Once inflated, the stub leaves the hierarchy, so later
        // calls find the layout by its own id instead.
        View stateView;
        ViewStub viewStub = getView(stubId);
        if (viewStub != null && viewStub.getParent() != null) {
            stateView = viewStub.inflate();
        } else {
            stateView = getView(layoutId);
        }
        // Only one state layout is shown at a time: the previous one is hidden before the new one
        // becomes current. If no view was found, nothing changes and null is returned.
        if (stateView != null) {
            if (currentStateView != null) {
                currentStateView.setVisibility(View.GONE);
            }
            currentStateView = stateView;
            currentStateView.setVisibility(View.VISIBLE);
        }

        return stateView;
    }

    /**
     * 注册所有View
     *
     * @param listener 点击监听
     */
    private void findViews(View.OnClickListener listener) {
        // Looks up views inside the currently inflated layout, so it runs again after each bill
        // layout is shown.
        contentLayout = getView(R.id.ll_content);

        // 总金额
        totalAmountText = getView(R.id.tv_totalAmount);
        // 查看还款计划
        checkPlanText = getView(R.id.tv_checkPlan);
        // 逾期卡片
        overdueCard = getView(R.id.card_overdue);
        // 本期卡片
        periodCard = getView(R.id.card_period);
        // 提前结清卡片
        advanceCard = getView(R.id.card_advance);
        // 还款状态
        repayStatusText = getView(R.id.tv_repayStatus);
        // 立即还款
        repayNowButton = getView(R.id.btn_repayNow);

        //近7天还款金额
        repaySevenAmountText = getView(R.id.tv_repaySevenAmount);
        //全部还款金额
        repayAllNumText = getView(R.id.tv_repayAllNum);
        repayAllLayout = getView(R.id.ll_repayAll);
        repaySevenLayout = getView(R.id.ll_repaySeven);
        // The same listener receives clicks from all seven views, including the two quick-bill
        // rows.
        setOnClickListeners(listener, R.id.tv_checkPlan, R.id.card_overdue, R.id.card_period, R.id.card_advance, R.id.btn_repayNow, R.id.ll_repayAll, R.id.ll_repaySeven);
    }

    /**
     * 显示暂无账单状态
     */
    public void showEmpty(boolean isNewUser) {
        // An existing user sees the tv_empty text and a new user sees the ll_empty block, so
        // exactly one of the two is visible.
        showStateView(R.id.viewStubEmpty, R.id.view_empty);
        ViewUtil.setVisible(getView(R.id.tv_empty), !isNewUser);
        ViewUtil.setVisible(getView(R.id.ll_empty), isNewUser);
    }

    /**
     * 显示错误状态
     */
    public void showErrorWithRefreshHint(String errorText) {
        showStateView(R.id.viewStubError, R.id.view_error);
        TextView errorTextView = getView(R.id.tv_error);
        // Appends a pull-to-refresh hint to the message; showError shows the message without it.
        errorTextView.setText(errorText + "，请下拉刷新");
    }

    /**
     * 显示主账单页面
     */
    public void showBill(BillNewResp billNew, View.OnClickListener listener) {
        View mainView = showStateView(R.id.viewStubMain, R.id.view_bill);
        // Views are rebound only when the state layout was obtained; otherwise the fields keep
        // their earlier bindings.
        if (mainView != null) {
            findViews(listener);
        }

        // Each card is decided by a value in this response. A positive amount or count shows a
        // card; otherwise the card is hidden or shows zero.
        BillNewResp.Response response = billNew.data;
        // 逾期卡片
        if (StringUtil.parseBigDecimal(response.overdueUnRepayAmount).compareTo(BigDecimal.ZERO) > 0) {
            // 逾期金额大于0显示逾期卡片
            overdueCard.setVisibility(View.VISIBLE);
            // The divider is shown or hidden together with the card, with the amount in red; an
            // amount of 12.50 shows the card, while 0 or a negative amount hides it.
            overdueCard.setDividerHidden(false);
            overdueCard.repayAmountView.setTextColor(ResourceUtils.getColor(R.color.color_FFFF3D33));
            overdueCard.setRepayAmount(ResourceUtils.getFormattedString(R.string.format_yuan,
                    StringUtil.formatMoney(response.overdueUnRepayAmount)));
        } else {
            // 逾期金额不大于0隐藏逾期卡片
            overdueCard.setVisibility(View.GONE);
            overdueCard.setDividerHidden(true);
        }

        // 本期卡片
        if (StringUtil.parseBigDecimal(response.periodUnRepayAmount).compareTo(BigDecimal.ZERO) > 0) {
            // 本期金额大于0
            periodCard.setVisibility(View.VISIBLE);
            // Unlike the other two cards, the period card stays visible in both branches.
            periodCard.borrowAmountDescView.setVisibility(View.VISIBLE);
            // 本期待还的金额
            String periodAmountFormatted = StringUtil.formatMoney(response.periodUnRepayAmount);
            periodCard.setRepayAmount(ResourceUtils
                    .getFormattedString(R.string.format_yuan, periodAmountFormatted));
            // 还款日
            if (response.list != null && !response.list.isEmpty()) {
                // The repay day is taken only from the first list entry, formatted with the
                // pattern M月dd日. If the list is empty, the description is shown with whatever text
                // it already held.
                String dateFormatted = DateUtils.convertDateString(response.list.get(0).currentRepayDate, "M月dd日");
                periodCard.setBorrowAmountDesc(ResourceUtils
                        .getFormattedString(R.string.format_period_repayDay, dateFormatted));
            }
        } else {
            // 本期金额不大于0，显示0.00
            periodCard.borrowAmountDescView.setVisibility(View.GONE);
            // With nothing due this period, the card shows a zero amount and hides the due-date
            // line.
            periodCard.setRepayAmount(ResourceUtils.getFormattedString(R.string.format_yuan, "0.00"));
            periodCard.setVisibility(View.VISIBLE);
        }

        // 提前结清卡片
        if (response.advanceCount > 0) {
            // 提前结清个数大于0，显示提前结清卡片
            advanceCard.setVisibility(View.VISIBLE);
            // The card shows a count of loans, not a money amount.
            advanceCard.setRepayAmount(ResourceUtils
                    .getFormattedString(R.string.format_advance_count, response.advanceCount));
            advanceCard.setDividerHidden(false);
        } else {
            // 提前结清个数不大于0，隐藏提前结清卡片
            advanceCard.setVisibility(View.GONE);
            advanceCard.setDividerHidden(true);
        }

        // 总金额
        totalAmountText.setText(StringUtil.formatMoney(response.allUnRepayAmount));

    }

    /**
     * 显示快提主账单页面
     */
    public void showFbBill(QueryBillMainResp qBillMain, View.OnClickListener listener) {
        // Quick-bill counterpart of showBill, using its own stub and layout but the same findViews
        // bindings.
        View mainView = showStateView(R.id.viewStubFbBillMain, R.id.view_fb_bill);
        if (mainView != null) {
            findViews(listener);
        }


        QueryBillMainResp.Response response = qBillMain.data;
        // Today's amount is shown as the server's preformatted string, while the seven-day and
        // total amounts are formatted here.
        totalAmountText.setText(response.todayRepayAmtStr);
        repaySevenAmountText.setText(ResourceUtils.getFormattedString(R.string.format_yuan, StringUtil.formatMoney(response.lately7dRepayAmt)));
        repayAllNumText.setText(ResourceUtils.getFormattedString(R.string.format_yuan, StringUtil.formatMoney(response.alldRepayAmt)));
        // Overdue shows a red status label and enables repayment.
        if (response.overdueFlag.equals("1")) {
            repayStatusText.setVisibility(View.VISIBLE);
            repayStatusText.setText(ResourceUtils.getString(R.string.fb_bill_overdue));
            repayStatusText.setBackgroundResource(R.drawable.shape_rect_red_bg);
            repayNowButton.setEnabled(true);
        } else {
            // When not overdue, the label is hidden either way and the button is enabled only if
            // today's amount is non-zero; 0L disables it.
            if (response.todayRepayAmt == 0L) {
                repayStatusText.setVisibility(View.GONE);
                repayNowButton.setEnabled(false);
            } else {
                repayStatusText.setVisibility(View.GONE);
                repayNowButton.setEnabled(true);
            }
        }

    }

    /**
     * Same error layout as showErrorWithRefreshHint, but the text is set exactly as given.
     */
    public void showError(String errorText) {
        showStateView(R.id.viewStubError, R.id.view_error);
        TextView errorTextView = getView(R.id.tv_error);
        errorTextView.setText(errorText);
    }

    public void showFbEmpty() {
        showStateView(R.id.viewStubFbBillEmpty, R.id.view_fb_empty);
        // Like showEmpty(true), this forces the ll_empty block on and tv_empty off, then sets the
        // status line to the empty-bill text.
        ViewUtil.setVisible(getView(R.id.ll_empty), true);
        ViewUtil.setVisible(getView(R.id.tv_empty), false);
        TextView tvBillStatus = getView(R.id.tv_bill_status);
        tvBillStatus.setText(ResourceUtils.getString(R.string.bill_empty));
    }
}
