/*
 * Sets up the repayment record list with pull-to-refresh and a load-more footer. initViews finds
 * the RecyclerView and SwipeRefreshLayout and colors the spinner. setupRecyclerView, called after
 * it, builds a RepayRecordAdapter over the records field and wires the item, child-click and
 * refresh listeners. getRecords returns the same list object that was handed to the adapter.
 */
package com.lorbelia.loan.record.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.loan.record.adapter.RepayRecordAdapter;
import com.lorbelia.loan.record.model.vo.RepayRecordNewResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  还款记录列表
 */
public class RepayRecordListView extends BaseDelegate {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    private RepayRecordAdapter adapter;
    /**
     * Created with the delegate, so it is never null, and it is the list given to the adapter in
     * setupRecyclerView.
     */
    private List<RepayRecordNewResp.RepayRecord> records = new ArrayList<>();

    @Override public int getLayoutId() {
        return R.layout.fragment_record_repay;
    }

    @Override public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) getView(R.id.repayRecyclerView);
        refreshLayout = (SwipeRefreshLayout) getView(R.id.repayRefreshLayout);
        int color = ResourceUtils.getResources().getColor(R.color.colorPrimary);
        // Passing the primary color four times makes every step of the spinner animation use that
        // one color.
        refreshLayout.setColorSchemeColors(color, color, color, color);
    }

    /**
     * 设置 adapter 相关
     * @param onItemClickListener adapter@{link BaseRecyclerAdapter.OnItemClickListener}
     */
    public void setupRecyclerView(BaseRecyclerAdapter.OnItemClickListener onItemClickListener,
            SwipeRefreshLayout.OnRefreshListener onRefreshListener, BaseRecyclerAdapter.ItemChildClickListener clickListener) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RepayRecordAdapter(getActivity(), records);
        adapter.setLoadMoreView(new LoadMoreFooter());
        // The adapter is bound to the RecyclerView before the child-click listener is set, and
        // that call is given the same RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setItemChildClickListener(clickListener, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);

        refreshLayout.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Returns null until setupRecyclerView has run.
     */
    public RepayRecordAdapter getAdapter() {
        return adapter;
    }

    public List<RepayRecordNewResp.RepayRecord> getRecords() {
        return records;
    }
}
