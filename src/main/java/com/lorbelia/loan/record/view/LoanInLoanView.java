/*
 * Supplies the in-progress loan layout and exposes its loan-detail and online-service text views
 * as public fields, which stay null until initViews runs and which a caller fills or wires up
 * afterwards.
 */
package com.lorbelia.loan.record.view;

import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

/**
 * Description: 贷款进行中
 */
public class LoanInLoanView extends BaseDelegate {

    public TextView loanDetailText;
    public TextView serviceOnlineText;

    @Override public int getLayoutId() {
        return R.layout.activity_loan_in_loan;
    }

    @Override public void initViews() {
        loanDetailText = (TextView) getView(R.id.tv_loan_detail);
        serviceOnlineText = (TextView) getView(R.id.tv_loanServiceOnline);
    }
}
