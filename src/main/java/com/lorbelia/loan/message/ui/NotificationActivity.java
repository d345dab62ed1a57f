/*
 * Shows the paged list of messages of type "400" with pull-to-refresh and load-more. The field
 * currentPage is the next page to request, and the int passed to loadNotifications selects the
 * mode, 0 for refresh and 1 for load more. Each successful load appends entries to the delegate's
 * messageList and posts DataResult 3200, so MessageCenterActivity can hide its system-message
 * marker. Tapping an entry opens NotificationDetailActivity with that entry's message and inbox
 * numbers.
 */
package com.lorbelia.loan.message.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.message.model.MessageModel;
import com.lorbelia.loan.message.model.vo.MessageListReq;
import com.lorbelia.loan.message.model.vo.MessageListResp;
import com.lorbelia.loan.message.presenter.NotificationListActivity;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 消息列表
 * </pre>
 */

public class NotificationActivity extends BaseActivity<NotificationListActivity>
        implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.ItemChildClickListener {
    /** 当前页 */
    private int currentPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<NotificationListActivity> getDelegateClass() {
        return NotificationListActivity.class;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.initAdapter(this, this, this);
        delegate.refreshLayout.setRefreshing(true);

        loadNotifications(0);
    }

    /**
     * 加载消息列表
     *
     * @param currentPage 0 刷新, 1 加载更多
     */
    private void loadNotifications(int currentPage) {
        // The request uses the field this.currentPage as the page number, with the page size "10"
        // from MessageListReq.
        new MessageModel().fetchMessageList(new MessageListReq("400", this.currentPage))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((MessageListResp) o);
                    }

                    public void handleResponse(MessageListResp response) throws Exception {
                        delegate.refreshLayout.setRefreshing(false);
                        // A null response shows the empty view before the success check is
                        // reached.
                        if (response == null) {
                            delegate.showEmptyView();
                            return;
                        }
                        if (response.success) {
                            delegate.adapter.loadMoreComplete();
                            EventBus.getDefault().post(new DataResult<>(3200));
                            // Here currentPage is the mode parameter. Trace: a refresh requests
                            // page 1, clears the list and sets the field to 2; the next load more
                            // requests page 2 and, on success, raises the field to 3.
                            if (currentPage == 0) {
                                delegate.messageList.clear();
                                NotificationActivity.this.currentPage = 2;

                                // An empty first page shows the empty view and returns before load
                                // more is enabled.
                                if (response.data == null || response.data.resps.isEmpty()) {
                                    delegate.showEmptyView();
                                    return;
                                }
                                delegate.adapter.setEnableLoadMore(true);
                            }
                            if (1 == currentPage) {
                                NotificationActivity.this.currentPage++;
                            }
                            // resps can be null, so it is checked before its entries are added.
                            if (response.data != null && response.data.resps != null) {
                                delegate.messageList.addAll(response.data.resps);
                            }
                            delegate.adapter.notifyDataSetChanged();
                            // A page shorter than 10 entries, the request page size, ends paging;
                            // for example, 4 entries on page 3 turn load more off.
                            if (response.data == null || response.data.resps == null
                                    || response.data.resps.size() < 10) {
                                delegate.adapter.setEnableLoadMore(false);
                            }
                        } else {
                            delegate.adapter.loadMoreFail();
                            delegate.showEmptyView();
                            showMessage(response.errMsg);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        MessageListResp.MessageResponse message = delegate.messageList.get(position);
        // The detail screen gets the message number and inbox number of the tapped entry from
        // messageList.
        NotificationDetailActivity.start(context, message.messageNo, message.interMessageInboxNo);
    }

    @Override
    public void onRefresh() {
        // Resetting the field to 1 makes the refresh start from the first page again.
        currentPage = 1;
        loadNotifications(0);
    }

    @Override
    public void onLoadMoreRequested() {
        loadNotifications(1);
    }

}
