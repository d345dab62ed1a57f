/*
 * Supplies the layout for a page that lists increase-amount entries and binds them into a vertical
 * RecyclerView with an item click listener. initViews must run before bindIncreaseList, because
 * the RecyclerView is only looked up there.
 */
package com.lorbelia.loan.loan.limit.binding;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.adapter.MoreInformationAdapter;
import com.lorbelia.loan.loan.limit.model.vo.MoreInformationResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

public class MoreInformationPage extends BaseDelegate {
    public RecyclerView recyclerView;
    public MoreInformationAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_information;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = getView(R.id.recyclerView);
    }

    /**
     * Each call builds a new adapter over the given list and replaces any earlier one, so the
     * listener is attached to the adapter that is actually shown.
     */
    public void bindIncreaseList(BaseRecyclerAdapter.OnItemClickListener listener, ArrayList<MoreInformationResp.IncreaseAmtList> datas) {
        adapter = new MoreInformationAdapter(datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
    }
}
