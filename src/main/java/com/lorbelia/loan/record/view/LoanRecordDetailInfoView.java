/*
 * Fills the detail-info section of a loan record from one LoanRecordDetails object: amount, term
 * count, contract period, purpose, payout and repayment cards, repayment day and method. initViews
 * caches the eight text views, so bindDetails only works after it has run.
 */
package com.lorbelia.loan.record.view;

import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;

/**
 * Description: 借款记录详情-详情信息
 */
public class LoanRecordDetailInfoView extends BaseDelegate {

    private TextView loanAmountText;
    private TextView loanTermText;
    private TextView loanTimeText;
    private TextView loanUseText;
    private TextView loanBankcardText;
    private TextView repayDayText;
    private TextView repayMethodText;
    private TextView repayBankcardText;

    @Override public int getLayoutId() {
        return R.layout.activity_loan_record_detail_info;
    }

    @Override public void initViews() {
        super.initViews();

        loanAmountText = (TextView) getView(R.id.tv_loan_amount);
        loanTermText = (TextView) getView(R.id.tv_loan_term);
        loanTimeText = (TextView) getView(R.id.tv_loan_time);
        loanUseText = (TextView) getView(R.id.tv_loan_use);
        loanBankcardText = (TextView) getView(R.id.tv_loan_bankcard);
        repayDayText = (TextView) getView(R.id.tv_repay_day);
        repayMethodText = (TextView) getView(R.id.tv_loan_repay_method);
        repayBankcardText = (TextView) getView(R.id.tv_repay_bankcard);
    }

    /**
     * details, both account numbers and repayPlanList must be non-null, and repayPlanList must
     * hold at least one plan, because lengths are read and get(0) is called with no checks.
     */
    public void bindDetails(LoanRecordDetailsResp.LoanRecordDetails details) {
        loanAmountText.setText(String.format(ResourceUtils.getString(R.string.loan_detail_amount_count), details.loanAmount));
        loanTermText.setText(String.format(ResourceUtils.getString(R.string.loan_detail_total_term), details.termNum));
        // The period is the start date, a hyphen, then the end date, each formatted as yyyy/MM/dd.
        StringBuilder sb = new StringBuilder(DateUtils.formatDate(details.contractStartTime, "yyyy/MM/dd"));
        sb.append("-")
                .append(DateUtils.formatDate(details.contractEndTime, "yyyy/MM/dd"));
        loanTimeText.setText(sb);
        loanUseText.setText(StringUtil.nullToEmpty(details.loanPurposeDesc));
        // The range passed runs from 0 to length minus four, so for a 16-character account number
        // it is 0 to 12, leaving the last four characters beyond its end index.
        loanBankcardText.setText(StringUtil.replaceRange(details.loanAccountNo, "**** ****  ", 0, details.loanAccountNo.length() - 4));
        // Only the first plan is read; its repayDay millis are reduced to a day of the month,
        // which is placed in the loan_repayDay format string.
        LoanRecordDetailsResp.RepayPlan repayPlan = details.repayPlanList.get(0);
        repayDayText.setText(ResourceUtils.getFormattedString(R.string.loan_repayDay, DateUtils.getDayOfMonthFromMillis(repayPlan.repayDay)));
        repayMethodText.setText(details.repaymentMethodDesc);
        repayBankcardText.setText(StringUtil.replaceRange(details.repayAccountNo, "**** ****  ", 0, details.repayAccountNo.length() - 4));
    }
}
