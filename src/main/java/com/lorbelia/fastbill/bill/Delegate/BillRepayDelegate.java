/*
 * View delegate for the selectable quick-repay list: RepayListAdapter keeps five parallel
 * selection lists (amounts, txn ids, stages, repay infos, long amounts) alongside each record's
 * isRepaying flag. selectAll and deselectAll rewrite the flags and the lists together and update
 * the selected-count text, isAllSelected reads the flags, and toRepayJson zips the lists index by
 * index into a JSON array for the repay request. initViews and then initRecyclerView must run
 * before any selection method, because those methods use the adapter and the count view.
 */
package com.lorbelia.fastbill.bill.Delegate;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorbelia.fastbill.bill.adapter.RepayListAdapter;
import com.lorbelia.fastbill.bill.model.vo.QueryTypeResp;
import com.lorbelia.fastbill.bill.model.vo.RepayTxnJson;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷还款
 */

public class BillRepayDelegate extends BaseDelegate {

    public RecyclerView recyclerView;
    public TextView statusView;//账单状态
    public TextView totalAmountView;//总金额
    public TextView repayView;//还款按钮
    public TextView selectCountView;//选中笔数
    public ImageView selectAllIcon;//全选按钮
    public NestedScrollView scrollView;
    public LinearLayout bottomRepayLayout;//底部还款条

    public RepayListAdapter adapter;
    public List<QueryTypeResp.QueryTypeRecord> records = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_repay;
    }

    @Override
    public void initViews() {
        super.initViews();
        scrollView = (NestedScrollView) getView(R.id.nestedScrollView);
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        statusView = (TextView) getView(R.id.tv_bill_status);
        totalAmountView = (TextView) getView(R.id.tv_totalAmount);
        selectCountView = (TextView) getView(R.id.tv_select_count);
        repayView = (TextView) getView(R.id.tv_repay);
        selectAllIcon = (ImageView) getView(R.id.iv_select_all);
        bottomRepayLayout = (LinearLayout) getView(R.id.ll_bottom_repay);

        // The counter reads "0" before any data is loaded or selected.
        selectCountView.setText(ResourceUtils.getFormattedString(R.string.fb_bill_repay_select, "0"));

    }

    public void initRecyclerView(BaseRecyclerAdapter.OnItemClickListener listener, String amount) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this delegate's records list together with the amount string.
        adapter = new RepayListAdapter(getActivity(), records, amount);
        adapter.setLoadMoreView(new LoadMoreFooter());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);

    }


    public RepayListAdapter getAdapter() {
        return adapter;
    }

    public List<QueryTypeResp.QueryTypeRecord> getRecords() {
        return records;
    }

    /**
     * 全选
     */
    public void selectAll() {

        // Clearing first rebuilds the selection from scratch, so items picked one by one earlier
        // are not added twice.
        adapter.getAmounts().clear();
        adapter.getTxnIds().clear();
        adapter.getStages().clear();
        adapter.getRepayInfos().clear();
        adapter.getLongAmounts().clear();
        // Each pass appends exactly one entry to every list, which keeps the five lists the same
        // length and aligned by index.
        for (int index = 0; index < adapter.getData().size(); index++) {
            adapter.getData().get(index).isRepaying = true;
            adapter.getAmounts().add(adapter.getData().get(index).txnAmt + "");
            adapter.getTxnIds().add(adapter.getData().get(index).txnId + "");
            adapter.getStages().add(adapter.getData().get(index).currentStage);
            // An entry is added even when repayInfo is absent, so the repayInfos list keeps the
            // same length as the others.
            adapter.getRepayInfos().add(StringUtil.nullToEmpty(adapter.getData().get(index).repayInfo));
            adapter.getLongAmounts().add(adapter.getData().get(index).txnAmt);
        }
        // The count is the number of loaded records; for example, three records make the text show
        // 3.
        selectCountView.setText(ResourceUtils.getFormattedString(R.string.fb_bill_repay_select, adapter.getData().size()));
        adapter.notifyDataSetChanged();
    }

    /**
     * 全部取消选中
     */
    public void deselectAll() {
        // Each pass clears the record's isRepaying flag and empties the selection lists, then the
        // counter is reset to 0.
        for (int index = 0; index < adapter.getData().size(); index++) {
            adapter.getData().get(index).isRepaying = false;
            adapter.getAmounts().clear();
            adapter.getTxnIds().clear();
            adapter.getStages().clear();
            adapter.getRepayInfos().clear();
            adapter.getLongAmounts().clear();
        }
        selectCountView.setText(ResourceUtils.getFormattedString(R.string.fb_bill_repay_select, 0));
        adapter.notifyDataSetChanged();
    }

    /**
     * 判断当前是否已经全选
     */
    public boolean isAllSelected() {
        // Starts as true and has no early exit, so an empty list counts as all selected; flags
        // true, false, true give false.
        boolean isAllSelected = true;
        for (int index = 0; index < adapter.getData().size(); index++) {//判断是否已全选
            if (!adapter.getData().get(index).isRepaying) {
                isAllSelected = false;
            }
        }
        return isAllSelected;
    }

    /**
     * 转换为还款所需要的格式
     */
    public String toRepayJson() {
        List<RepayTxnJson> outerList = new ArrayList<>();
        // Index i reads the i-th entry of each selection list, so all of them must be at least as
        // long as txnIds. For example, two selected records give a JSON array of two objects, and
        // no selection gives an empty array.
        for (int index = 0; index < adapter.getTxnIds().size(); index++) {
            RepayTxnJson json = new RepayTxnJson();
            json.setTxnId(adapter.getTxnIds().get(index));
            json.setCurrentStage(adapter.getStages().get(index));
            json.setRepayInfo(adapter.getRepayInfos().get(index));
            // The long amount is used here, while the string amounts list is not part of the JSON.
            json.setRepayAmt(adapter.getLongAmounts().get(index));
            outerList.add(json);
        }
        return JSON.toJSONString(outerList);
    }
}
