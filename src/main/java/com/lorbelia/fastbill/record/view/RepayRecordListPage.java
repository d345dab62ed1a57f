/*
 * Sets up a plain repayment record list screen with no pull-to-refresh and no item-click wiring.
 * The adapter shows the public records list kept here. setupList must follow initViews, since it
 * uses the RecyclerView found there. Callers change the list's contents and then notify the
 * adapter returned by getAdapter.
 */
package com.lorbelia.fastbill.record.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorbelia.fastbill.record.adapter.RepayRecordAdapter;
import com.lorbelia.fastbill.record.model.vo.FBRepayRecordResp;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

public class RepayRecordListPage extends BaseDelegate {

    public RecyclerView recyclerView;
    public RepayRecordAdapter adapter;
    public List<FBRepayRecordResp.Response.FBRepayRecord> records = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_repayment_record;
    }

    @Override
    public void initViews() {
        super.initViews();

        recyclerView = (RecyclerView)get(R.id.rv_repay_list);
    }

    public void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is handed this delegate's records list, so callers fill that list and then
        // notify the adapter rather than passing rows to it.
        adapter = new RepayRecordAdapter(getActivity(), records);
        adapter.setLoadMoreView(new LoadMoreFooter());
        recyclerView.setAdapter(adapter);
    }

    public RepayRecordAdapter getAdapter() {
        return adapter;
    }

    public List<FBRepayRecordResp.Response.FBRepayRecord> getRecords() {
        return records;
    }

}
