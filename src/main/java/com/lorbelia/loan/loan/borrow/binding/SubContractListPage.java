/*
 * Shows a vertical list of sub-contracts. initViews finds the RecyclerView. showSubContracts wraps
 * the given list in a SubContractAdapter, attaches a linear layout manager and the adapter, then
 * sets the click listener. initViews must run before showSubContracts.
 */
package com.lorbelia.loan.loan.borrow.binding;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.adapter.SubContractAdapter;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class SubContractListPage extends BaseDelegate {
    public RecyclerView subContractList;
    @Override
    public int getLayoutId() {
        return R.layout.activity_loan_protocol_sub;
    }

    @Override
    public void initViews() {
        super.initViews();
        subContractList = getView(R.id.recyclerView);
    }

    /**
     * Each call builds a new adapter, replacing the previous list. The listener is attached to the
     * new adapter only.
     */
    public void showSubContracts(List<ProductAttrResp.SubContractList> contactLists , BaseRecyclerAdapter.OnItemClickListener listener) {
        SubContractAdapter adapter = new SubContractAdapter(contactLists);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        subContractList.setLayoutManager(layoutManager);
        subContractList.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
    }
}
