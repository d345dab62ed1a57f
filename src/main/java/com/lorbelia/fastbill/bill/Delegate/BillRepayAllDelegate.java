/*
 * View delegate for the one-click repay-all screen: it binds the scroll view, list, status text,
 * total amount, repay button and bottom bar, and owns the records list that initRecyclerView hands
 * to RepayListAdapter. showTotalAmount sums the txnAmt of the given records and shows the result
 * in the total-amount view. initViews has to run first, since the other methods use the fields it
 * sets.
 */
package com.lorbelia.fastbill.bill.Delegate;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.fastbill.bill.adapter.RepayListAdapter;
import com.lorbelia.fastbill.bill.model.vo.QueryTypeResp;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷一键还款
 */

public class BillRepayAllDelegate extends BaseDelegate {

    public NestedScrollView scrollView;
    public RecyclerView recyclerView;
    public TextView statusView;//账单状态
    public TextView totalAmountView;//总金额
    public TextView repayView;//一键还款按钮
    public LinearLayout bottomRepayLayout;//底部还款条

    public RepayListAdapter adapter;
    /**
     * This same list instance is passed to the RepayListAdapter constructor in initRecyclerView.
     */
    public List<QueryTypeResp.QueryTypeRecord> records = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_repay_all;
    }

    @Override
    public void initViews() {
        super.initViews();
        scrollView = (NestedScrollView) getView(R.id.nestedScrollView);
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        statusView = (TextView) getView(R.id.tv_bill_status);
        totalAmountView = (TextView) getView(R.id.tv_totalAmount);
        repayView = (TextView) getView(R.id.tv_repay);
        bottomRepayLayout = (LinearLayout) getView(R.id.ll_bottom_repay);
    }

    /**
     * Each txnAmt is turned into a string, the strings are summed by StringUtil.sumList, and the
     * sum goes through centsToYuan and formatMoney into the format_yuan string. For example,
     * amounts 1050 and 250 give the strings "1050" and "250" for the sum; an empty list adds
     * nothing to sum.
     */
    public void showTotalAmount(List<QueryTypeResp.QueryTypeRecord> arrayList) {
        ArrayList<String> txnAmts = new ArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            txnAmts.add(String.valueOf(arrayList.get(i).txnAmt));
        }
        totalAmountView.setText(ResourceUtils.getFormattedString(R.string.format_yuan, StringUtil.formatMoney(StringUtil.centsToYuan(StringUtil.sumList(txnAmts).toString()))));
    }


    public void initRecyclerView(BaseRecyclerAdapter.OnItemClickListener itemClickListener, String amount) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Auto-measure, together with nested scrolling turned off, lets the list lay out all of
        // its rows inside the NestedScrollView, which then does the scrolling.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // The amount string is passed through to the adapter unchanged.
        adapter = new RepayListAdapter(getActivity(), records, amount);
        adapter.setLoadMoreView(new LoadMoreFooter());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
    }


    public RepayListAdapter getAdapter() {
        return adapter;
    }

    public List<QueryTypeResp.QueryTypeRecord> getRecords() {
        return records;
    }
}
