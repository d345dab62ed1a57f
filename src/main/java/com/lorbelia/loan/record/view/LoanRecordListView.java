/*
 * Sets up the loan record list with pull-to-refresh and a load-more footer. initViews finds the
 * RecyclerView and SwipeRefreshLayout and colors the refresh spinner. setupRecyclerView, called
 * after it, builds a LoanRecordAdapter over the records field and wires the item, child-click and
 * refresh listeners. getRecords returns the same list object that was handed to the adapter's
 * constructor.
 */
package com.lorbelia.loan.record.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.loan.record.adapter.LoanRecordAdapter;
import com.lorbelia.loan.record.model.vo.LoanRecordNewResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  借款记录列表
 */
public class LoanRecordListView extends BaseDelegate {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    private LoanRecordAdapter adapter;
    /**
     * Created with the delegate, so it is never null and is the list given to the adapter in
     * setupRecyclerView.
     */
    private List<LoanRecordNewResp.LoanRecord> records = new ArrayList<>();

    @Override public int getLayoutId() {
        return R.layout.fragment_record_loan;
    }

    @Override public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) getView(R.id.loanRecyclerView);
        refreshLayout = (SwipeRefreshLayout) getView(R.id.loanRefreshLayout);
        int color = ResourceUtils.getResources().getColor(R.color.colorPrimary);
        // The same color is passed four times, so every step of the spinner animation uses the
        // primary color.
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
        adapter = new LoanRecordAdapter(getActivity(), records);
        adapter.setLoadMoreView(new LoadMoreFooter());
        // The adapter is bound to the RecyclerView before child clicks are wired, and that wiring
        // is given the same RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setItemChildClickListener(clickListener, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);

        refreshLayout.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Returns null until setupRecyclerView has run.
     */
    public LoanRecordAdapter getAdapter() {
        return adapter;
    }

    public List<LoanRecordNewResp.LoanRecord> getRecords() {
        return records;
    }
}
