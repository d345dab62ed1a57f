/*
 * Shows the repayment records of one loan, looked up by the loan id passed to start. initData
 * reads the id, sets up the list and the adapter over the records field, and then loads. This
 * order means the adapter exists before handleResponse adds rows to it. A successful response
 * either fills the list or shows the empty layout, and a failure shows the error text.
 */
package com.lorbelia.loan.record.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.loan.record.adapter.RepayRecordSingleAdapter;
import com.lorbelia.loan.record.model.RecordRepository;
import com.lorbelia.loan.record.model.vo.RepayRecordSingleReq;
import com.lorbelia.loan.record.model.vo.RepayRecordSingleResp;
import com.lorbelia.loan.record.view.RepayRecordSingleView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 单笔借款的还款记录
 */
public class RepayRecordSingleActivity extends BaseActivity<RepayRecordSingleView> {
    private RepayRecordSingleAdapter adapter;
    /**
     * The adapter holds this same list, so adding to it and notifying the adapter is how rows
     * appear.
     */
    private List<RepayRecordSingleResp.RepayRecord> records = new ArrayList<>();
    private String loanApplyId;

    public static void start(Context context, String loanApplyId) {
        Intent intent = new Intent(context, RepayRecordSingleActivity.class);
        intent.putExtra("loanApplyId", loanApplyId);
        context.startActivity(intent);
    }

    @Override
    protected Class<RepayRecordSingleView> getDelegateClass() {
        return RepayRecordSingleView.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // The key must match the one written by start.
        loanApplyId = getIntent().getExtras().getString("loanApplyId");
        setupRecycler();
        loadRecords();
    }

    /**
     * 初始化列表
     */
    private void setupRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        delegate.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RepayRecordSingleAdapter(context, records);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.bindToRecyclerView(delegate.recyclerView);
        delegate.recyclerView.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    private void loadRecords() {
        // The call is tied to the activity lifecycle and dropped on destroy; each response goes to
        // handleResponse.
        new RecordRepository().queryRepayRecordSingle(new RepayRecordSingleReq(loanApplyId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<RepayRecordSingleResp>) resp -> handleResponse(resp));
    }

    private void handleResponse(RepayRecordSingleResp resp) throws Exception {
        if (resp.success) {
            // A null or empty list shows the empty layout and leaves records unchanged.
            if (resp.data.dataList == null || resp.data.dataList.isEmpty()) {
                showEmpty();
                return;
            }
            // The request carries only the loan id and no page number, so one response supplies
            // every row shown.
            records.addAll(resp.data.dataList);
            adapter.notifyDataSetChanged();
        } else {
            showMessage(resp.errMsg);
        }
    }

    private void showEmpty() {
        // Replaces the list area with the shared empty layout.
        adapter.setEmptyView(R.layout.view_empty);
    }
}
