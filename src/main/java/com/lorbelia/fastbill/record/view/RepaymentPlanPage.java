/*
 * Holds the repayment plan screen: a total amount text and a list of stages drawn by
 * RepaymentPlanAdapter over the stages list kept here. initViews finds the views, then setupList
 * builds the adapter and attaches the caller's item-click listener. Callers fill stages and then
 * notify the adapter.
 */
package com.lorbelia.fastbill.record.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorbelia.fastbill.record.adapter.RepaymentPlanAdapter;
import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryResp;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RepaymentPlanPage extends BaseDelegate {

    public TextView totalAmountView;
    public RecyclerView planList;
    public RepaymentPlanAdapter adapter;
    /**
     * Public and also returned by getStages, so both routes reach the same list object the adapter
     * is given.
     */
    public List<BorrowDetailQueryResp.StageListBean> stages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_repayment_plan;
    }

    @Override
    public void initViews() {
        super.initViews();

        totalAmountView = (TextView) get(R.id.tv_totalAmount);
        planList = (RecyclerView) get(R.id.rv_repay_list);
    }

    /**
     * There is no refresh layout on this screen, so item clicks are the only callback wired;
     * getAdapter returns null until this has run.
     */
    public void setupList(BaseRecyclerAdapter.OnItemClickListener clickListener) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        planList.setLayoutManager(layoutManager);

        adapter = new RepaymentPlanAdapter(getActivity(), stages);
        adapter.setLoadMoreView(new LoadMoreFooter());
        planList.setAdapter(adapter);
        adapter.setOnItemClickListener(clickListener);
    }

    public RepaymentPlanAdapter getAdapter() {
        return adapter;
    }

    public List<BorrowDetailQueryResp.StageListBean> getStages() {
        return stages;
    }
}
