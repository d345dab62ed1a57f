/*
 * Shows the user's repayment records in a pull-to-refresh list backed by RepayRecordPage. Records
 * are loaded from RecordService on the first lazy display and on every pull-to-refresh. The page
 * delegate owns the list and its adapter, and this class refills them from each response. Item
 * taps are received but trigger no action.
 */
package com.lorbelia.fastbill.record.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lorbelia.fastbill.record.model.RecordService;
import com.lorbelia.fastbill.record.model.vo.FBRepayRecordReq;
import com.lorbelia.fastbill.record.model.vo.FBRepayRecordResp;
import com.lorbelia.fastbill.record.view.RepayRecordPage;
import com.lorbelia.framework.app.rxlifecycle.FragmentEvent;
import com.lorbelia.framework.app.ui.AlertHelper;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.loan.R;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

public class FBRepayRecordFragment extends BaseFragment<RepayRecordPage> implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {

    @Override
    protected Class getDelegateClass() {
        return RepayRecordPage.class;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        delegate.refreshLayout.setRefreshing(true);
        loadRecords(0);
    }

    @Override
    protected void initData() {
        // The delegate's list and adapter are built here, so they exist before onLazyLoad starts
        // the first request.
        super.initData();

        delegate.setupRecycler(this, this);
    }

    private void loadRecords(int page) {
        // An empty request object is sent, and page only controls clearing; the callback is
        // dropped on DESTROY so it cannot reach views of a destroyed fragment.
        new RecordService().fetchRepayRecords(new FBRepayRecordReq())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((Consumer<FBRepayRecordResp>) resp -> {
                    // The spinner is stopped first so it ends on success and failure alike; a
                    // thrown error also only stops the spinner, with no message shown.
                    delegate.refreshLayout.setRefreshing(false);
                    if (resp.success) {
                        if (page == 0) {
                            delegate.getRecords().clear();
                            // For page 0, no data, no list or an empty list leaves the cleared
                            // list empty and shows the empty layout instead of notifying the
                            // adapter.
                            if (resp.data == null || resp.data.repayInfoList == null || resp.data.repayInfoList.isEmpty()) {
                                delegate.getAdapter().setEmptyView(R.layout.view_empty);
                                return;
                            }

                        }
                        if (resp.data.repayInfoList != null) {
                            delegate.getRecords().addAll(resp.data.repayInfoList);
                        }
                        delegate.getAdapter().notifyDataSetChanged();
                    } else {
                        // On failure the server's errMsg is toasted and the empty layout is set,
                        // while the old rows stay in the list.
                        new AlertHelper(getActivity()).showToast(resp.errMsg);
                        delegate.getAdapter().setEmptyView(R.layout.view_empty);
                    }
                }, throwable -> delegate.refreshLayout.setRefreshing(false));
    }

    @Override
    public void onRefresh() {
        loadRecords(0);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    }
}
