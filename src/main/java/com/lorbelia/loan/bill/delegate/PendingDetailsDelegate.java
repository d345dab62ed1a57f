/*
 * Holds the pending-details screen's views. initViews runs the base setup, then looks up the
 * total, status label, status tips, list, repay button and repay date by id. It exposes them as
 * public fields for the caller to fill, and they stay null until initViews has run.
 */
package com.lorbelia.loan.bill.delegate;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDLabelView;

public class PendingDetailsDelegate extends BaseDelegate {

    public RecyclerView recyclerView;
    public TextView    totalAmount;
    public TextView    repayDate;
    public WDLabelView statusLabel;
    public TextView    statusTips;
    public WDButton    repayButton;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pending_details;
    }

    @Override
    public void initViews() {
        super.initViews();
        totalAmount = (TextView) getView(R.id.tv_totalAmount);
        statusLabel = (WDLabelView) getView(R.id.tv_status);
        statusTips = (TextView) getView(R.id.tv_statusTips);
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        repayButton = (WDButton) getView(R.id.btn_repayNow);
        repayDate = (TextView) getView(R.id.tv_repayDate);
    }



}
