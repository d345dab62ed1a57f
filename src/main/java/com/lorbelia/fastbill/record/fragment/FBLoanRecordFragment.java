/*
 * Shows the user's loan records in a pull-to-refresh list and opens a different screen for a
 * tapped record depending on its status. The fragment does not hold views itself. LoanRecordPage
 * builds the list and exposes its backing list and adapter, and this class fills them from
 * RecordService responses. A load starts on the first lazy display and again on each
 * pull-to-refresh. Both pass page 0, so each response rebuilds the list from scratch.
 */
package com.lorbelia.fastbill.record.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.fastbill.record.model.RecordService;
import com.lorbelia.fastbill.record.model.vo.FBLoanRecordReq;
import com.lorbelia.fastbill.record.model.vo.FBLoanRecordResp;
import com.lorbelia.fastbill.record.ui.FBLoanRecordDetailActivity;
import com.lorbelia.fastbill.record.view.LoanRecordPage;
import com.lorbelia.framework.app.rxlifecycle.FragmentEvent;
import com.lorbelia.framework.app.ui.AlertHelper;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.ui.LoanRecordOnLoanActivity;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

public class FBLoanRecordFragment extends BaseFragment<LoanRecordPage> implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {

    @Override
    protected Class<LoanRecordPage> getDelegateClass() {
        return LoanRecordPage.class;
    }

    @Override
    protected void initData() {
        // This fragment is passed as both the item-click and the refresh listener; it must run
        // before any load, because loadRecords uses the adapter created here.
        delegate.setupRecycler(this, this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // A load started from code does not show SwipeRefreshLayout's indicator, so it is turned
        // on here; the success, failure and error paths below each turn it off.
        delegate.refreshLayout.setRefreshing(true);
        loadRecords(0);
    }

    private void loadRecords(int page) {
        // The request object is sent with no fields set, so page only decides whether the list is
        // cleared first; binding to DESTROY drops the callback once the fragment is destroyed, so
        // it cannot touch released views.
        new RecordService().fetchLoanRecords(new FBLoanRecordReq())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((Consumer<FBLoanRecordResp>) resp -> {
                    delegate.refreshLayout.setRefreshing(false);
                    if (resp.success) {
                        if (page == 0) {
                            delegate.getRecords().clear();
                            // For page 0, a missing data object, a missing list or an empty list
                            // all mean no records: the cleared list stays empty, the empty layout
                            // is set and the method returns before notifying the adapter.
                            if (resp.data == null || resp.data.orderList == null || resp.data.orderList.isEmpty()) {
                                delegate.getAdapter().setEmptyView(R.layout.view_empty);
                                return;
                            }
                        }
                        if (resp.data != null && resp.data.orderList != null) {
                            delegate.getRecords().addAll(resp.data.orderList);
                        }
                        delegate.getAdapter().notifyDataSetChanged();
                    } else {
                        // On a failed response the server message is toasted and the empty layout
                        // is set, while rows already in the list are left in place.
                        new AlertHelper(getActivity()).showToast(resp.errMsg);
                        delegate.getAdapter().setEmptyView(R.layout.view_empty);
                    }
                }, throwable -> delegate.refreshLayout.setRefreshing(false));
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int i) {
        // Position i indexes straight into the page's backing list, the same list the adapter
        // draws; a status other than 1, 2, 5, 6 or 7, or a null status, matches neither branch and
        // the tap does nothing.
        FBLoanRecordResp.FBLoanRecord record = delegate.getRecords().get(i);
        // statuses 2, 6, 5 and 7 open the detail page, status 1 the on-loan page
        if (TextUtils.equals(record.status, "2") ||
                TextUtils.equals(record.status, "6") ||
                TextUtils.equals(record.status, "5") ||
                TextUtils.equals(record.status, "7")) {
            FBLoanRecordDetailActivity.start(activity, record.txnId);
        } else if (TextUtils.equals(record.status, "1")) {
            LoanRecordOnLoanActivity.start(activity, record);
        }
    }

    @Override
    public void onRefresh() {
        // A pull gesture reloads from page 0, replacing the current rows; the layout already shows
        // its spinner for the gesture.
        loadRecords(0);
    }
}
