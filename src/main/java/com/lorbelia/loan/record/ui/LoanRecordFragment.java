/*
 * Lists the user's loan records page by page, with pull-to-refresh and load-more. onLazyLoad reads
 * productNo from the arguments and loads the first page, onRefresh resets pageIndex and reloads,
 * and onLoadMoreRequested appends. All three go through loadPage, which shares pageIndex as the
 * number of the page to request next. Tapping a record opens its details only for certain
 * statuses.
 */
package com.lorbelia.loan.record.ui;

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
import com.lorbelia.loan.record.view.LoanRecordListView;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

public class LoanRecordFragment extends BaseFragment<LoanRecordListView>
        implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.ItemChildClickListener {

    /**
     * The page to request next, starting at 1; loadPage sets it to 2 after a reload and increments
     * it after each appended page that is not the last.
     */
    private int    pageIndex = 1;
    private String productNo;

    @Override
    protected Class<LoanRecordListView> getDelegateClass() {
        return LoanRecordListView.class;
    }

    @Override
    protected void initData() {
        delegate.setupRecyclerView(this, this, this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        this.productNo = getArguments().getString("productNo");
        delegate.refreshLayout.setRefreshing(true);
        loadPage(0);
    }

    // nextPage: 0 reloads from the first page, 1 appends the next page
    private void loadPage(final int nextPage) {
        RecordRepository recordModel = new RecordRepository();
        recordModel.queryLoanRecordNew(new LoanRecordNewReq(pageIndex, productNo))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(resp -> {
                    delegate.refreshLayout.setRefreshing(false);
                    if (resp.success) {
                        delegate.getAdapter().loadMoreComplete();

                        // A reload replaces the list and moves pageIndex to 2, since page 1 has
                        // just arrived; an empty first page shows the empty view and stops here.
                        if (nextPage == 0) {
                            delegate.getRecords().clear();
                            pageIndex = 2;
                            if (resp.data == null || resp.data.dataList == null
                                    || resp.data.dataList.isEmpty()) {
                                delegate.getAdapter().setEmptyView(R.layout.view_empty);
                                return;
                            }
                        }

                        if (resp.data != null && resp.data.dataList != null) {
                            delegate.getRecords().addAll(resp.data.dataList);
                        }

                        delegate.getAdapter().notifyDataSetChanged();
                        // A reload compares pageIndex, now 2, and a load-more compares pageIndex +
                        // 1 with totalPage. With totalPage 3, a reload gives 2 > 3, false, and
                        // enables load-more; the next load fetches page 2, and 3 > 3 is false, so
                        // pageIndex becomes 3; the next fetches page 3, and 4 > 3 turns load-more
                        // off.
                        if ((nextPage == 0 ? pageIndex : pageIndex + 1) > resp.data.totalPage) {
                            delegate.getAdapter().setEnableLoadMore(false);
                        } else if (1 == nextPage) {
                            pageIndex++;
                        } else {
                            delegate.getAdapter().setEnableLoadMore(true);
                        }
                    } else {
                        new AlertHelper(getActivity()).showToast(resp.errMsg);
                        delegate.getAdapter().loadMoreFail();
                        delegate.getAdapter().setEmptyView(R.layout.view_empty);
                    }
                }, throwable -> {
                    delegate.refreshLayout.setRefreshing(false);
                    delegate.getAdapter().loadMoreFail();
                });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        LoanRecordNewResp.LoanRecord record = delegate.getRecords().get(position);
        // Rows with any other status are ignored and open nothing.
        if (TextUtils.equals(record.status, "17") || TextUtils.equals(record.status, "2") || TextUtils.equals(record.status,"3")) {
            LoanRecordDetailActivity.start(activity, record.loanApplyId,productNo);
        }
    }

    @Override
    public void onRefresh() {
        // Reset before loadPage because the request reads pageIndex.
        pageIndex = 1;
        loadPage(0);
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage(1);
    }
}
