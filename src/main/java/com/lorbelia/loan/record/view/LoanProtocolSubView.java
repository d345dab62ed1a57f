/*
 * Shows a contract's supplementary agreements as a vertical list. initViews finds the
 * RecyclerView, and setupList must be called after it. setupList builds a LoanProtocolAdapter over
 * the given list and passes item clicks to the caller's listener.
 */
package com.lorbelia.loan.record.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.adapter.LoanProtocolAdapter;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.List;

/**
 * Description: 贷款合同--补充协议
 */
public class LoanProtocolSubView extends BaseDelegate {

    public RecyclerView recyclerView;

    @Override public int getLayoutId() {
        return R.layout.activity_loan_record_protocol_sub;
    }

    @Override public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
    }

    /**
     * Each call creates a new adapter and layout manager, which replace whatever the RecyclerView
     * held before; the listener is attached after the adapter is set on the list.
     */
    public void setupList(List<LoanRecordDetailsResp.SubContractList> contractList,
                          BaseRecyclerAdapter.OnItemClickListener listener) {
        LoanProtocolAdapter adapter = new LoanProtocolAdapter(contractList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
    }
}
