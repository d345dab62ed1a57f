/*
 * Shows the list of policies the user has added. initViews finds the list, the add area and the
 * submit text. loadPolicies then takes the response's dataList, sets the add area and submit state
 * from its size, and binds a new AddPolicyAdapter with a LinearLayoutManager, attaching the item
 * click listener only when one is given.
 */
package com.lorbelia.loan.product.ui2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.product.adapter.AddPolicyAdapter;
import com.lorbelia.loan.product.model.vo.QueryPolicyListResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class AddPolicyView extends BaseDelegate {
    public TextView submitText;
    private FrameLayout addLayout;
    private RecyclerView recyclerView;
    private List<QueryPolicyListResp.PolicyList> policyList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_policy;
    }

    @Override
    public void initViews() {
        recyclerView = getView(R.id.recyclerView);
        addLayout = getView(R.id.fl_add);
        submitText = getView(R.id.tv_submit);
    }

    public void loadPolicies(BaseRecyclerAdapter.OnItemClickListener listener, QueryPolicyListResp.PolicyListResp resp){
        policyList = resp.dataList;
        // Runs before the adapter is built. Exactly three policies hide the add area and an empty
        // list disables submit; this method never reverses either change.
        updateSubmitState();
        AddPolicyAdapter adapter = new AddPolicyAdapter(policyList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.bindToRecyclerView(recyclerView);
        if (listener != null){
            adapter.setOnItemClickListener(listener);
        }
        recyclerView.setAdapter(adapter);
    }

    private void updateSubmitState() {
        if (policyList.size() == 3){
            addLayout.setVisibility(policyList.size()==3?View.GONE:View.VISIBLE);
        }
        if (policyList.isEmpty()){
            submitText.setEnabled(false);
        }
    }
}
