/*
 * Shows increase-amount options in a vertical list: initViews finds the RecyclerView, and
 * setupList then attaches a new RaiseAmountAdapter with the caller's item click listener.
 */
package com.lorbelia.loan.product.ui2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.product.adapter.RaiseAmountAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

public class RaiseAmountPage extends BaseDelegate{

    public ArrayList<ProductInfo.IncreaseAmtList> increaseAmtList = new ArrayList<>();
    public RaiseAmountAdapter adapter;

    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_raise_amount;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
    }

    /**
     * Must follow initViews. The adapter is built from the list passed in, not from the
     * increaseAmtList field, and each call replaces both the adapter and the layout manager.
     */
    public void setupList(BaseRecyclerAdapter.OnItemClickListener onItemClickListener, ArrayList<ProductInfo.IncreaseAmtList> increaseAmtList) {
        adapter = new RaiseAmountAdapter(increaseAmtList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);
    }
}
