/*
 * Lists repayment records page by page inside a tab, optionally for one product, and opens the
 * detail screen of a tapped record. onLazyLoad reads productNo from the arguments and starts the
 * first load. A refresh resets the page to 1 and replaces the list; load-more appends the next
 * page. pageIndex is the paging cursor shared by these calls and advances only after a successful
 * page that is not the last.
 */
package com.lorbelia.loan.record.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.FragmentEvent;
import com.lorbelia.framework.app.ui.AlertHelper;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.RecordRepository;
import com.lorbelia.loan.record.model.vo.RepayRecordNewReq;
import com.lorbelia.loan.record.model.vo.RepayRecordNewResp;
import com.lorbelia.loan.record.view.RepayRecordListView;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

public class RepayRecordFragment extends BaseFragment<RepayRecordListView> implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.ItemChildClickListener {
    /**
     * Starts at 1; a refresh resets it, and a successful non-final page advances it.
     */
    private int pageIndex = 1;
    private String productNo;

    public static RepayRecordFragment newInstance(String productNo) {
        RepayRecordFragment fragment = new RepayRecordFragment();
        Bundle args = new Bundle();
        // The product number travels in the arguments, and onLazyLoad reads it back under the same
        // key.
        args.putString("productNo", productNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class getDelegateClass() {
        return RepayRecordListView.class;
    }


    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Without arguments, productNo stays null and the request receives that null.
        if (getArguments() != null) {
            productNo = getArguments().getString("productNo");
        }
        delegate.refreshLayout.setRefreshing(true);
        loadRecords(0); // 加载
    }

    @Override
    protected void initData() {
        super.initData();
        // Passes this fragment for all three listener roles it implements.
        delegate.setupRecyclerView(this, this, this);
    }

    /**
     * 加载还款记录
     */
    private void loadRecords(final int loadType) {
        // productNo is always passed to the request, even when it is null or empty. The
        // subscription ends when the fragment is destroyed.
        new RecordRepository().queryRepayRecordNew(new RepayRecordNewReq(pageIndex,productNo))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((Consumer<RepayRecordNewResp>) resp -> {
                    // The spinner is stopped before any branch runs.
                    delegate.refreshLayout.setRefreshing(false);
                    if (resp.success) {
                        delegate.getAdapter().loadMoreComplete();
                        // A refresh clears the list first. An empty first page shows the empty
                        // layout and returns, leaving pageIndex at 1.
                        if (loadType == 0) { // 下拉刷新
                            delegate.getRecords().clear();
                            if (resp.data == null || resp.data.dataList == null || resp.data.dataList.isEmpty()) {
                                delegate.getAdapter().setEmptyView(R.layout.view_empty);
                                return;
                            }
                        }
                        if (resp.data.dataList != null) {
                            delegate.getRecords().addAll(resp.data.dataList);
                        }
                        delegate.getAdapter().notifyDataSetChanged();
                        // Example: a first page with totalPage 1 gives 2 > 1, so load-more ends;
                        // with totalPage 3, pageIndex moves to 2.
                        if ((pageIndex + 1) > resp.data.totalPage) { // 上拉加载加载无数据
                            delegate.getAdapter().loadMoreEnd(false);
                        } else {
                            pageIndex++;
                        }
                    } else {
                        // On a server failure, the error text is shown, load-more is marked failed
                        // and the empty view is set; pageIndex stays, so a retry asks for the same
                        // page.
                        new AlertHelper(getActivity()).showToast(resp.errMsg);
                        delegate.getAdapter().loadMoreFail();
                        delegate.getAdapter().setEmptyView(R.layout.view_empty);
                    }
                }, throwable -> {
                    // A thrown error only stops the spinner and marks load-more as failed.
                    delegate.refreshLayout.setRefreshing(false);
                    delegate.getAdapter().loadMoreFail();
                });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The tapped record's orderId opens the detail screen, and productNo is passed along for
        // the detail to forward.
        RepayRecordNewResp.RepayRecord repayRecord = (RepayRecordNewResp.RepayRecord) delegate.getRecords().get(position);
        RepayRecordDetailActivity.start(activity, repayRecord.orderId,productNo);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before loading makes a refresh always fetch the first page.
        pageIndex = 1;
        loadRecords(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Type 1 appends the page at the current pageIndex to the existing rows.
        loadRecords(1);
    }
}
