/*
 * Shows the paged notice list with pull-to-refresh and load-more. The field currentPage is the
 * next page to request. The int passed to loadNotices is only a mode, 0 for refresh and 1 for load
 * more, and the response handler uses both values. Each successful load appends notices to the
 * delegate's noticeList, stores the first notice id in UserInfo and posts DataResult 3300, so
 * MessageCenterActivity can clear its notice marker. Tapping a notice opens NoticeDetailActivity
 * with that notice.
 */
package com.lorbelia.loan.message.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.message.model.MessageModel;
import com.lorbelia.loan.message.model.vo.NoticeListReq;
import com.lorbelia.loan.message.model.vo.NoticeListResp;
import com.lorbelia.loan.message.presenter.NoticeListActivity;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 公告列表
 * </pre>
 */

public class NoticeActivity extends BaseActivity<NoticeListActivity> implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.ItemChildClickListener {

    /** 当前页 */
    private int currentPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<NoticeListActivity> getDelegateClass() {
        return NoticeListActivity.class;
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化适配器
        delegate.initAdapter(this);
        delegate.adapter.setItemChildClickListener(this, delegate.recyclerView);
        delegate.refreshLayout.setOnRefreshListener(this);
        // Shows the refresh spinner for the first load; the response handler turns it off.
        delegate.refreshLayout.setRefreshing(true);
        loadNotices(0);
    }

    /**
     * 加载公告列表
     *
     * @param currentPage 0 刷新, 1 加载更多
     */
    private void loadNotices(int currentPage) {
        // The request uses the field this.currentPage, not the mode parameter.
        new MessageModel().fetchNoticeList(new NoticeListReq(this.currentPage))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((NoticeListResp) o);
                    }

                    public void handleResponse(NoticeListResp response) throws Exception {
                        delegate.refreshLayout.setRefreshing(false);
                        if (response.success) {
                            delegate.adapter.loadMoreComplete();
                            EventBus.getDefault().post(new DataResult<>(3300));
                            // Inside the handler, currentPage is the mode parameter. Trace:
                            // opening the screen requests page 1 in mode 0, which clears the list
                            // and sets the field to 2; a load more then requests page 2 in mode 1
                            // and raises the field to 3.
                            if (currentPage == 0) {
                                delegate.noticeList.clear();
                                NoticeActivity.this.currentPage = 2;
                                // An empty first page shows the empty view and returns before load
                                // more is enabled.
                                if (response.data == null || response.data.resps.isEmpty()) {
                                    delegate.showEmptyView();
                                    return;
                                }
                                delegate.adapter.setEnableLoadMore(true);
                            }
                            if (1 == currentPage) {
                                NoticeActivity.this.currentPage++;
                            }
                            if (response.data != null) {
                                delegate.noticeList.addAll(response.data.resps);
                                // The id saved is that of the first notice in the whole list, so
                                // after a load more it is still the top notice of page 1.
                                UserInfo.getInstance().setNoticeId(delegate.noticeList.get(0).noticeId);
                            }
                            delegate.adapter.notifyDataSetChanged();

                            // Fewer than 10 entries, the request page size, means the last page
                            // was reached, so load more is turned off; for example, 7 entries stop
                            // paging.
                            if (response.data == null || response.data.resps.size() < 10) {
                                delegate.adapter.setEnableLoadMore(false);
                            }
                        } else {
                            // On failure the load-more footer shows its failed state, the server
                            // message is displayed and the delegate's empty view is shown.
                            delegate.adapter.loadMoreFail();
                            showMessage(response.errMsg);
                            delegate.showEmptyView();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting the field to 1 makes the refresh request page 1 again.
        currentPage = 1;
        loadNotices(0);
    }

    @Override
    public void onLoadMoreRequested() {
        loadNotices(1);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        NoticeDetailActivity.start(context, delegate.getNotice(position));
    }

}
