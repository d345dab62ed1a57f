/*
 * Supplies the loan result layout to the delegate framework. initViews adds nothing beyond the
 * base setup.
 */
package com.lorbelia.loan.loan.borrow.binding;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

public class LoanResultPage extends BaseDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.activity_loan_result;
    }

    @Override
    public void initViews() {
        super.initViews();
    }
}
