/*
 * Inflates the layout for the records under a single repayment and exposes its RecyclerView as a
 * public field, set in initViews, for a caller to give a layout manager and adapter.
 */
package com.lorbelia.loan.record.view;

import android.support.v7.widget.RecyclerView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

/**
 * Description: 单笔还款下单条记录
 */
public class RepayRecordSingleView extends BaseDelegate {
    public RecyclerView recyclerView;

    @Override public int getLayoutId() {
        return R.layout.activity_record_repay_single;
    }


    @Override public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
    }
}
