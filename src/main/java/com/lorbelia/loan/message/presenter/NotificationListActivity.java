/*
 * View delegate for the notification list, built like the notice list but also wiring child-click
 * and pull-to-refresh listeners. initViews must run first to find the RecyclerView and the refresh
 * layout. initAdapter then attaches a NotificationMessageAdapter backed by the public messageList
 * and registers all three listeners. showEmptyView needs the adapter, so it must come after
 * initAdapter, and callers fill messageList in place and notify the adapter.
 */
package com.lorbelia.loan.message.presenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.loan.message.adapter.NotificationMessageAdapter;
import com.lorbelia.loan.message.model.vo.MessageListResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotificationListActivity extends BaseDelegate {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public NotificationMessageAdapter adapter;
    /**
     * The adapter holds this same list, so reassigning the field would leave the adapter showing
     * the old list.
     */
    public List<MessageListResp.MessageResponse> messageList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_notification;
    }

    @Override
    public void initViews() {
        super.initViews();

        recyclerView = getView(R.id.recyclerView);
        refreshLayout = getView(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceUtils.getResources().getColor
                        (R.color.colorPrimary),
                ResourceUtils.getResources().getColor(R.color.colorPrimary),
                ResourceUtils.getResources().getColor(R.color.colorPrimary), ResourceUtils.getResources().getColor
                        (R.color.colorPrimary));

    }

    public void initAdapter(BaseRecyclerAdapter.OnItemClickListener itemClickListener, BaseRecyclerAdapter.ItemChildClickListener childClickListener,
                            SwipeRefreshLayout.OnRefreshListener refreshListener) {
        //设置列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        adapter = new NotificationMessageAdapter(getActivity(), messageList);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.bindToRecyclerView(recyclerView);
        // Called after bindToRecyclerView and before setAdapter. It receives the RecyclerView
        // together with the child-click listener.
        adapter.setItemChildClickListener(childClickListener,recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
        // The refresh listener fires on a pull gesture. Nothing in this class sets the refreshing
        // state back afterwards.
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * 当消息列表为空的时候，设置空view
     */
    public void showEmptyView(){
        // Builds a placeholder from view_error with the message-empty icon and the empty_msg text
        // and gives it to the adapter, which must already exist.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_error,null);
        ImageView ivError = (ImageView) view.findViewById(R.id.iv_error);
        ivError.setImageResource(R.mipmap.ic_message_empty);
        TextView tvError = (TextView) view.findViewById(R.id.tv_error);
        tvError.setText(R.string.empty_msg);
        adapter.setEmptyView(view);
    }





}
