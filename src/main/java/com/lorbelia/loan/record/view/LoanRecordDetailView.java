/*
 * Builds the loan record detail screen. bindDetails picks one of three ViewStub layouts by
 * statusCode ("0" goes to showRepaying, "1" to showOverdue, "2" to showSettled), brings it in and
 * fills dates and amounts. It then sets the product name and icon, the details link, the coupon
 * icon and the purpose-proof status text. Money strings are passed with the index of their decimal
 * point so the text from there can be sized with the font_14 dimension. The progress bar places
 * the current term between the first and the last term.
 */
package com.lorbelia.loan.record.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;
import com.lorbelia.view.widget.WdHorizontalProgressBar;

import java.math.BigDecimal;

/**
 *  借款记录详情
 */
public class LoanRecordDetailView extends BaseDelegate {

    /**
     * A ViewStub can be inflated only once, so each of these stubs turns into its layout on the
     * first bindDetails call that selects it.
     */
    private ViewStub periodsStub;
    private ViewStub payoffStub;
    private ViewStub overdueStub;
    private ViewStub overdueLastStub;
    private WdHorizontalProgressBar repayProgress;
    /**
     * Written only in showOverdue, where it chooses between the two overdue layouts: true when the
     * plan for the current term has status "4" or "5".
     */
    private boolean isCurrentTermOverdue = false;
    public TextView statusText;

    @Override public int getLayoutId() {
        return R.layout.activity_loan_record_detail;
    }

    @Override public void initViews() {
        super.initViews();
        periodsStub = (ViewStub) getView(R.id.stub_periods);
        payoffStub = (ViewStub) getView(R.id.stub_payoff);
        overdueStub = (ViewStub) getView(R.id.stub_overdue);
        overdueLastStub = (ViewStub) getView(R.id.stub_overdue_last);
        statusText = (TextView) getView(R.id.tv_loan_attach_state);
    }

    public void showProduct(String productName, String productClass) {
        ((TextView) getView(R.id.tv_productName)).setText(productName);
        ((ImageView) getView(R.id.iv_productIcon)).setImageLevel(StringUtil.parseIntOrZero(productClass));
    }

    public void bindDetails(LoanRecordDetailsResp.LoanRecordDetails details) {
        // A statusCode other than "0", "1" or "2" inflates no stub, leaving only the product,
        // link, coupon and status text set below.
        switch (details.statusCode) {
            case "0":
                showRepaying(details);
                break;
            case "1":
                showOverdue(details);
                break;
            case "2":
                showSettled(details);
                break;
        }
        showProduct(details.productName, details.productClass);
        // The details link shows whenever details is non-null; the coupon icon also needs a
        // non-empty couponsId.
        getView(R.id.tv_details).setVisibility(details == null ? View.GONE : View.VISIBLE);
        getView(R.id.iv_ticket).setVisibility(details == null
                || TextUtils.isEmpty(details.couponsId) ? View.GONE : View.VISIBLE);
        bindStatusText(details);
    }

    /**
     * 贷款目的说明的附加状态
     */
    public void bindStatusText(LoanRecordDetailsResp.LoanRecordDetails details) {
        if (details.isLoanPurposeDone) { // 贷款目的说明----是否完成
            statusText.setText(ResourceUtils.getString(R.string.add_prove_finish));
        } else {
            statusText.setText(ResourceUtils.getString(R.string.add_prove));
        }
    }

    private void showProgress(int currentTerm, int totalTerm) {
        repayProgress = (WdHorizontalProgressBar) getView(R.id.progress_repay);
        // Both ends shift down by one so the first term reads as 0%: current 3 of 6 gives 2/5 =
        // 0.40, shown as 40. A one-term loan gives 0 without dividing at all, so the divisor is
        // never zero.
        int percent = totalTerm > 1 ? calcPercent(currentTerm-1, totalTerm-1) : 0;
        repayProgress.setProgressAndPeriods(percent,
                ResourceUtils.getFormattedString(R.string.format_periods_second, "1"),
                ResourceUtils.getFormattedString(R.string.format_periods_total, totalTerm),
                ResourceUtils.getFormattedString(R.string.format_periods_second, currentTerm));
    }

    private int calcPercent(int numerator, int denominator) {
        // The quotient is rounded half-up to two decimal places before scaling by 100, so 1/3
        // becomes 0.33 and then 33; intValue drops the trailing .00.
        BigDecimal value1 = new BigDecimal(Double.toString(numerator));
        BigDecimal value2 = new BigDecimal(Double.toString(denominator));
        return value1.divide(value2, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).intValue();
    }

    private void showRepaying(LoanRecordDetailsResp.LoanRecordDetails details) {
        // The stub is inflated before any field is set or the progress bar is looked up, so views
        // from its layout exist when getView searches for them.
        periodsStub.inflate();
        /** 分期信息 */
        showProgress(details.currentTerm, details.termNum);
        setText(R.id.tv_loanAmount,
                ResourceUtils.getFormattedString(R.string.format_loan_day_yuan,
                        DateUtils.formatDate(details.submitDate, "yyyy/MM/dd"),
                        StringUtil.formatMoney(details.loanAmount)));

        String currentRepay = StringUtil.formatMoney(details.currentRepayAmount);
        // indexOf gives the position of the decimal point in the formatted amount, or -1 if there
        // is none, and that position marks where the sized text begins.
        int index = currentRepay.indexOf(".");
        setText(R.id.tv_periodsRepay, ViewUtil.createSizedTextFromIndex(currentRepay,index,  ResourceUtils.getDimensionPixelSize(R.dimen.font_14)));

        int index2 = StringUtil.formatMoney(details.allRepayAmount).indexOf(".");
        setText(R.id.tv_allRepay, ViewUtil.createSizedTextFromIndex(StringUtil.
                formatMoney(details.allRepayAmount), index2, ResourceUtils.getDimensionPixelSize(R.dimen.font_14)));
    }

    private void showOverdue(LoanRecordDetailsResp.LoanRecordDetails details) {
        /** 逾期详情信息 */
        for (LoanRecordDetailsResp.RepayPlan repayPlan : details.repayPlanList) {
            if (details.currentTerm == repayPlan.currentNum) {
                isCurrentTermOverdue = TextUtils.equals("4", repayPlan.status)
                                || TextUtils.equals("5", repayPlan.status);
            }
        }
        // When the current term is overdue, the layout shows overdue and total amounts only;
        // otherwise the other overdue layout also fills tv_periodsRepay with currentRepayAmount.
        if (isCurrentTermOverdue) {
            overdueLastStub.inflate();
            setText(R.id.tv_loanAmount,
                    ResourceUtils.getFormattedString(R.string.format_loan_day_yuan,
                            DateUtils.formatDate(details.submitDate, "yyyy/MM/dd"),
                            StringUtil.formatMoney(details.loanAmount)));
            int index = StringUtil.formatMoney(details.overdueAmount).indexOf(".");
            setText(R.id.tv_overdueRepay, ViewUtil.createSizedTextFromIndex(StringUtil.
                formatMoney(details.overdueAmount), index, ResourceUtils.getDimensionPixelSize(R.dimen.font_14)));
            int index2 = StringUtil.formatMoney(details.allRepayAmount).indexOf(".");
            setText(R.id.tv_allRepay, ViewUtil.createSizedTextFromIndex(StringUtil.
                formatMoney(details.allRepayAmount), index2, ResourceUtils.getDimensionPixelSize(R.dimen.font_14)));
        } else {
            overdueStub.inflate();
            setText(R.id.tv_loanAmount,
                    ResourceUtils.getFormattedString(R.string.format_loan_day_yuan,
                            DateUtils.formatDate(details.submitDate, "yyyy/MM/dd"),
                            StringUtil.formatMoney(details.loanAmount)));
            int index = StringUtil.formatMoney(details.overdueAmount).indexOf(".");
            setText(R.id.tv_overdueRepay, ViewUtil.createSizedTextFromIndex(StringUtil.
                formatMoney(details.overdueAmount), index, ResourceUtils.getDimensionPixelSize(R.dimen.font_14)));
            int index1 = StringUtil.formatMoney(details.currentRepayAmount).indexOf(".");
            setText(R.id.tv_periodsRepay, ViewUtil.createSizedTextFromIndex(StringUtil.
                formatMoney(details.currentRepayAmount), index1, ResourceUtils.getDimensionPixelSize(R.dimen.font_14)));
            int index2 = StringUtil.formatMoney(details.allRepayAmount).indexOf(".");
            setText(R.id.tv_allRepay, ViewUtil.createSizedTextFromIndex(StringUtil.
                formatMoney(details.allRepayAmount), index2, ResourceUtils.getDimensionPixelSize(R.dimen.font_14)));
        }

        // Runs after either overdue stub has been inflated, so the progress bar lookup happens
        // once a layout is in place.
        showProgress(details.currentTerm, details.termNum);
    }

    private void showSettled(LoanRecordDetailsResp.LoanRecordDetails details) {
        // Making a ViewStub visible inflates it, with the same effect as the inflate() calls used
        // for the other two states.
        payoffStub.setVisibility(View.VISIBLE);
        // 已结清
        setText(R.id.tv_loanAmount,
                ResourceUtils.getFormattedString(R.string.format_loan_day_yuan,
                        DateUtils.formatDate(details.submitDate, "yyyy/MM/dd"),
                        StringUtil.formatMoney(details.loanAmount)));
        setText(R.id.tv_payAmount, ResourceUtils
                .getFormattedString(R.string.format_yuan,
                        StringUtil.formatMoney(details.settleAmount)));
    }

    /**
     * One listener serves the repayment plan, repayment record, details link, coupon icon and
     * fund-purpose views, so it has to tell them apart by view id.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        setOnClickListeners(clickListener, R.id.item_repayPlan, R.id.item_repayRecord,
                R.id.tv_details, R.id.iv_ticket,R.id.ll_fund_perpose);
    }
}
