/*
 * Inflates the expected-repayment layout and exposes its ListView as a public field, set in
 * initViews, for a caller to give an adapter.
 */
package com.lorbelia.loan.record.view;

import android.widget.ListView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

/**
 * Description: 预计还款信息
 */

public class RepayPlanView extends BaseDelegate {

    public ListView planList;

    @Override public int getLayoutId() {
        return R.layout.activity_repay_plan;
    }

    @Override public void initViews() {
        super.initViews();
        planList = (ListView) getView(R.id.list_repayPlan);
    }
}
