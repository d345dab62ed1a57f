/*
 * Sets up the supported-bank list as a vertical RecyclerView. Its adapter is built with the page's
 * banks list, and a divider decoration and a load-more footer are added. Everything is wired up in
 * initViews, after the base setup.
 */
package com.lorbelia.loan.bankcard.bind;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.adapter.BankChooseAdapter;
import com.lorbelia.loan.bankcard.model.vo.SupportBankResp;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;

import java.util.ArrayList;

/**
 * 银行选择页面
 */
public class BankChoosePage extends BaseDelegate {
    /**
     * The list is created empty along with the page, so the adapter gets a non-null list when
     * setupRecyclerView runs.
     */
    public ArrayList<SupportBankResp.Bank> banks = new ArrayList<>();

    public RecyclerView recyclerView;
    public BankChooseAdapter bankAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_bank_choose;
    }

    @Override
    public void initViews() {
        super.initViews();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        bankAdapter = new BankChooseAdapter(getActivity(), banks);
        // 1 is DividerItemDecoration.VERTICAL, which matches the vertical orientation
        // LinearLayoutManager uses by default.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The footer is set on the adapter before the adapter is attached to the RecyclerView.
        bankAdapter.setLoadMoreView(new LoadMoreFooter());
        recyclerView.setAdapter(bankAdapter);
    }
}
