/*
 * View delegate for the activity message list. initViews finds the RecyclerView and the
 * swipe-refresh layout, and initAdapter attaches an ActiveMessageAdapter backed by activeList.
 * showMessages rebuilds that same list from a MessageListResp and refreshes the adapter.
 * initAdapter must run before showMessages, because showMessages calls notifyDataSetChanged on the
 * adapter field.
 */
package com.lorbelia.loan.message.presenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.loan.message.adapter.ActiveMessageAdapter;
import com.lorbelia.loan.message.model.vo.ActiveListResp;
import com.lorbelia.loan.message.model.vo.MessageListResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActiveMessageActivity extends BaseDelegate {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ActiveMessageAdapter adapter;
    /**
     * This list is handed to the adapter and is only cleared and refilled in place, never
     * reassigned, so the adapter always sees the current items.
     */
    private List<ActiveListResp.Active> activeList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_active;
    }

    @Override
    public void initViews() {
        super.initViews();

        recyclerView = getView(R.id.recyclerView);
        refreshLayout = getView(R.id.refreshLayout);
        // The same primary colour fills all four spinner colour slots, so the refresh indicator
        // keeps one colour.
        refreshLayout.setColorSchemeColors(ResourceUtils.getResources().getColor
                        (R.color.colorPrimary),
                ResourceUtils.getResources().getColor(R.color.colorPrimary),
                ResourceUtils.getResources().getColor(R.color.colorPrimary), ResourceUtils.getResources().getColor
                        (R.color.colorPrimary));

    }

    public void initAdapter(BaseRecyclerAdapter.OnItemClickListener listener) {
        //设置列表
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutmanager);
        //设置adapter
        adapter = new ActiveMessageAdapter(getActivity(), activeList);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);

    }


    public void showMessages(MessageListResp resp) {
        // Clearing first means a failed response, missing data or a null resps list leaves the
        // list empty rather than showing the previous items.
        activeList.clear();
        if (resp.success && resp.data != null && resp.data.resps != null) {
            for (MessageListResp.MessageResponse message : resp.data.resps) {
                // Each message is copied into an Active: title from interMessageTitle, content
                // from interMessageInfo and publicDate from createTime. picUrl is left unset.
                ActiveListResp.Active active = new ActiveListResp.Active();
                active.title = message.interMessageTitle;
                active.content = message.interMessageInfo;
                active.publicDate = message.createTime;
                activeList.add(active);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
