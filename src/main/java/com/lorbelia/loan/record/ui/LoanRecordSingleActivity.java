/*
 * Sets up a list screen for the records of one loan. initData reads the loan id from the intent
 * extras. It then builds a vertical list whose adapter wraps the records field and shows a
 * load-more footer. Item clicks are routed to this activity, whose handler is empty.
 */
package com.lorbelia.loan.record.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.loan.record.adapter.LoanRecordSimpleAdapter;
import com.lorbelia.loan.record.model.vo.LoanRecordResp;
import com.lorbelia.loan.record.view.SingleRecordListView;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单条借款记录
 */
public class LoanRecordSingleActivity extends BaseActivity<SingleRecordListView> implements BaseRecyclerAdapter.OnItemClickListener {

    private LoanRecordSimpleAdapter adapter;
    /**
     * The adapter is built over this list, so rows appear only when items are added to it and the
     * adapter is notified.
     */
    private List<LoanRecordResp.LoanRecord> records = new ArrayList<LoanRecordResp.LoanRecord>();
    private String loanApplyId;

    @Override
    protected Class<SingleRecordListView> getDelegateClass() {
        return SingleRecordListView.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // The extras are read directly, so the activity expects to be started with extras that
        // hold loanApplyId.
        loanApplyId = getIntent().getExtras().getString("loanApplyId");
        setupRecycler();
    }

    /**
     * 初始化列表
     */
    private void setupRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        delegate.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LoanRecordSimpleAdapter(context, records);
        // LoadMoreFooter supplies the view shown at the end of the list during load-more.
        adapter.setLoadMoreView(new LoadMoreFooter());
        delegate.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    }
}
