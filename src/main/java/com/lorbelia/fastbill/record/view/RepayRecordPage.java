/*
 * Builds the repayment record list screen: a RecyclerView inside a SwipeRefreshLayout, whose
 * adapter draws a list this delegate keeps. The fragment clears and refills that list through
 * getRecords and then notifies the adapter through getAdapter. setupRecycler depends on views
 * found in initViews and creates the adapter, so the order is initViews, then setupRecycler, then
 * any load.
 */
package com.lorbelia.fastbill.record.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorbelia.fastbill.record.adapter.RepayRecordAdapter;
import com.lorbelia.fastbill.record.model.vo.FBRepayRecordResp;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RepayRecordPage extends BaseDelegate {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    private RepayRecordAdapter adapter;
    /**
     * Kept by this delegate and handed to the adapter in setupRecycler; the fragment changes its
     * contents, never the object, before notifying the adapter.
     */
    private List<FBRepayRecordResp.Response.FBRepayRecord> repayRecords = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_repay;
    }

    @Override
    public void initViews() {
        super.initViews();

        recyclerView = (RecyclerView) get(R.id.repayRecyclerView);
        refreshLayout = (SwipeRefreshLayout) get(R.id.repayRefreshLayout);

        // The same color is passed four times so the spinner keeps one color through its whole
        // cycle.
        int color = ResourceUtils.getResources().getColor(com.lorbelia.ocr.R.color.colorPrimary);
        refreshLayout.setColorSchemeColors(color, color, color, color);
    }

    /**
     * Must run after initViews, which finds the views used here; until it runs, getAdapter returns
     * null.
     */
    public void setupRecycler(BaseRecyclerAdapter.OnItemClickListener onItemClickListener, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RepayRecordAdapter(getActivity(), repayRecords);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);

        // The listener is the fragment, which reloads from page 0 and stops the spinner when the
        // response or an error arrives.
        refreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public RepayRecordAdapter getAdapter() {
        return adapter;
    }

    public List<FBRepayRecordResp.Response.FBRepayRecord> getRecords() {
        return repayRecords;
    }
}
