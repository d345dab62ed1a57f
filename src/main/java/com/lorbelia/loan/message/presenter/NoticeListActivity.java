/*
 * View delegate for the notice list. initViews finds the RecyclerView and the refresh layout, and
 * initAdapter attaches a NoticeMessageAdapter backed by the public noticeList. showEmptyView
 * installs a placeholder for when that list is empty, and getNotice reads an item by position.
 * Callers fill noticeList themselves and notify the adapter. initAdapter must run before
 * showEmptyView, and unlike the notification list, no refresh listener is attached here.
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
import com.lorbelia.loan.message.adapter.NoticeMessageAdapter;
import com.lorbelia.loan.message.model.vo.NoticeListResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseDelegate {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public NoticeMessageAdapter adapter;
    /**
     * The adapter holds this same list, so it must be changed in place rather than reassigned for
     * the rows to follow it.
     */
    public List<NoticeListResp.Notice> noticeList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_notice;
    }

    @Override
    public void initViews() {
        super.initViews();

        recyclerView = getView(R.id.recyclerView);
        refreshLayout = getView(R.id.refreshLayout);
        // All four spinner colour slots get the primary colour, so the indicator does not cycle
        // colours.
        refreshLayout.setColorSchemeColors(ResourceUtils.getResources().getColor
                        (R.color.colorPrimary),
                ResourceUtils.getResources().getColor(R.color.colorPrimary),
                ResourceUtils.getResources().getColor(R.color.colorPrimary), ResourceUtils.getResources().getColor
                        (R.color.colorPrimary));

    }

    public void initAdapter(BaseRecyclerAdapter.OnItemClickListener listener) {
        //设置列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        adapter = new NoticeMessageAdapter(getActivity(), noticeList);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // Item clicks go to the caller's listener, which can use getNotice with the clicked
        // position to fetch the row's data.
        adapter.setOnItemClickListener(listener);
    }

    /**
     * 当公告列表为空的时候，设置空view
     */
    public void showEmptyView(){
        // view_error is inflated with no parent. It is then given the message-empty icon and the
        // empty_msg text before being handed to the adapter.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_error,null);
        ImageView ivError = (ImageView) view.findViewById(R.id.iv_error);
        ivError.setImageResource(R.mipmap.ic_message_empty);
        TextView tvError = (TextView) view.findViewById(R.id.tv_error);
        tvError.setText(R.string.empty_msg);
        adapter.setEmptyView(view);
    }



    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1; for example,
     * position 3 fails when noticeList holds 3 notices.
     */
    public NoticeListResp.Notice getNotice(int position) {
        return noticeList.get(position);
    }

}
