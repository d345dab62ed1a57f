/*
 * Builds the loan record list screen: a RecyclerView inside a SwipeRefreshLayout, with an adapter
 * bound to a list this delegate keeps. Callers change that list through getRecords and then notify
 * the adapter from getAdapter, since the adapter was built over the same list object.
 * setupRecycler must follow initViews and must run before getAdapter is used, or the adapter is
 * still null.
 */
package com.lorbelia.fastbill.record.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorbelia.fastbill.record.adapter.LoanRecordAdapter;
import com.lorbelia.fastbill.record.model.vo.FBLoanRecordResp;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoanRecordPage extends BaseDelegate {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    private LoanRecordAdapter adapter;
    /**
     * Created once with the delegate and not reassigned here, so the adapter built in
     * setupRecycler works over this same object for its whole life.
     */
    private List<FBLoanRecordResp.FBLoanRecord> records = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_loan;
    }

    @Override
    public void initViews() {
        super.initViews();

        recyclerView = (RecyclerView) get(R.id.loanRecyclerView);
        refreshLayout = (SwipeRefreshLayout) get(R.id.loanRefreshLayout);

        // The color comes from another module's R class; passing it four times keeps the spinner
        // one color through its whole cycle.
        int color = ResourceUtils.getResources().getColor(com.lorbelia.ocr.R.color.colorPrimary);
        refreshLayout.setColorSchemeColors(color, color, color, color);
    }

    public void setupRecycler(BaseRecyclerAdapter.OnItemClickListener onItemClickListener, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is given the records list itself, so rows the fragment adds or clears there
        // appear after it notifies the adapter.
        adapter = new LoanRecordAdapter(getActivity(), records);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);

        // Pull gestures go to the caller's listener, which has to stop the spinner itself with
        // setRefreshing(false).
        refreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public LoanRecordAdapter getAdapter() {
        return adapter;
    }

    public List<FBLoanRecordResp.FBLoanRecord> getRecords() {
        return records;
    }
}
