/*
 * Lists loan records page by page inside a tab, optionally for one product number taken from the
 * fragment arguments. The first load happens in onLazyLoad, which also reads productNo, so later
 * refresh and load-more requests reuse it. A pull-to-refresh resets pageIndex to 1 and reloads
 * with type 0, which replaces the list; load-more keeps pageIndex and reloads with type 1, which
 * appends. pageIndex is the shared paging cursor, and a tapped record opens one of two screens
 * depending on its status.
 */
package com.lorbelia.loan.record.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.FragmentEvent;
import com.lorbelia.framework.app.ui.AlertHelper;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.RecordRepository;
import com.lorbelia.loan.record.model.vo.LoanRecordNewReq;
import com.lorbelia.loan.record.model.vo.LoanRecordNewResp;
import com.lorbelia.loan.record.view.LoanRecordSecondListView;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

public class LoanRecordNewFragment extends BaseFragment<LoanRecordSecondListView> implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.ItemChildClickListener {
    /**
     * The next page to request, starting at 1; it moves forward only after a successful page that
     * is not the last.
     */
    private int pageIndex = 1;
    private String productNo;

    /**
     * @param productNo 产品编号
     * @return Fragment
     */
    public static LoanRecordNewFragment newInstance(String productNo) {
        LoanRecordNewFragment fragment = new LoanRecordNewFragment();
        Bundle args = new Bundle();
        // The product number travels in the arguments Bundle, and onLazyLoad reads it back under
        // the same key.
        args.putString("productNo", productNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<LoanRecordSecondListView> getDelegateClass() {
        return LoanRecordSecondListView.class;
    }

    @Override
    protected void initData() {
        // Passes this fragment for every listener role it implements: refresh, item click and
        // child click.
        delegate.setupRecyclerView(this, this, this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Without arguments, productNo stays null and loadRecords builds a request that takes only
        // the page.
        if (getArguments() != null) {
            productNo = getArguments().getString("productNo");
        }
        delegate.refreshLayout.setRefreshing(true);
        // Type 0 makes the response replace the list instead of appending to it.
        loadRecords(0); // 加载借款记录

    }

    /**
     * 加载借款记录
     */
    private void loadRecords(final int loadType) {
        // An empty or null productNo selects the request constructor that takes only the page
        // index. The subscription ends when the fragment is destroyed.
        new RecordRepository().queryLoanRecordNew(TextUtils.isEmpty(productNo) ?
                new LoanRecordNewReq(pageIndex) : new LoanRecordNewReq(pageIndex, productNo))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((Consumer<LoanRecordNewResp>) resp -> {
                    // The spinner is stopped before any branch runs, so it stops on both success
                    // and server failure.
                    delegate.refreshLayout.setRefreshing(false);
                    if (resp.success) {
                        delegate.getAdapter().loadMoreComplete();
                        // A refresh clears the old rows before adding. If the first page is empty,
                        // it shows the empty layout and returns before pageIndex can advance.
                        if (loadType == 0) { // 下拉刷新
                            delegate.getRecords().clear();
                            if (resp.data == null || resp.data.dataList == null || resp.data.dataList.isEmpty()) {
                                delegate.getAdapter().setEmptyView(R.layout.view_empty);
                                return;
                            }
                        }
                        if (resp.data != null && resp.data.dataList != null) {
                            delegate.getRecords().addAll(resp.data.dataList);
                        }
                        delegate.getAdapter().notifyDataSetChanged();
                        // Example: with pageIndex 2 and totalPage 2, 3 > 2 ends load-more; with
                        // totalPage 5, pageIndex becomes 3 for the next request.
                        if ((pageIndex + 1) > resp.data.totalPage) { // 上拉加载加载无数据
                            delegate.getAdapter().loadMoreEnd(false);
                        } else {
                            pageIndex++;
                        }
                    } else {
                        // On a server failure, the error text is shown and the footer and empty
                        // view report it. pageIndex is unchanged, so a retry asks for the same
                        // page.
                        new AlertHelper(getActivity()).showToast(resp.errMsg);
                        delegate.getAdapter().loadMoreFail();
                        delegate.getAdapter().setEmptyView(R.layout.view_empty);
                    }
                }, throwable -> {
                    // A thrown error only stops the spinner and marks load-more as failed, and the
                    // current rows stay.
                    delegate.refreshLayout.setRefreshing(false);
                    delegate.getAdapter().loadMoreFail();
                });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The position indexes the delegate's records list, the same list that loadRecords fills.
        LoanRecordNewResp.LoanRecord loanRecord = (LoanRecordNewResp.LoanRecord) delegate.getRecords().get(position);
        // Status 17, 2 or 3 opens the detail screen by loan id; 16 or 15 opens the in-loan screen
        // with the whole record; any other status does nothing.
        if (TextUtils.equals(loanRecord.status, "17") ||
                TextUtils.equals(loanRecord.status, "2") ||
                TextUtils.equals(loanRecord.status, "3")) {
            LoanRecordDetailActivity.start(activity, loanRecord.loanApplyId, productNo);
        } else if (TextUtils.equals(loanRecord.status, "16") || TextUtils.equals(loanRecord.status, "15")) {
            LoanRecordOnLoanActivity.start(activity, loanRecord);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before loading makes a refresh always fetch the first page.
        pageIndex = 1;
        loadRecords(0);
    }

    @Override
    public void onLoadMoreRequested() {
        loadRecords(1);
    }
}
