/*
 * Shows the pending bills for one repay date. The launching bundle carries a RepayAll under "data"
 * and a product number; the header shows its amount, date and a status-dependent tip.
 * initRepayList builds a flat list where a synthetic item of type 1 precedes each run of plans
 * with the same product name. Tapping a row whose view type is not 1 opens the loan record detail
 * for that plan's loanApplyId.
 */
package com.lorbelia.loan.bill.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.adapter.BillAllPeriodAdapter;
import com.lorbelia.loan.bill.delegate.PendingDetailsDelegate;
import com.lorbelia.loan.bill.model.vo.BillAllResp;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.loan.record.ui.LoanRecordDetailActivity;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BillPendingDetailsActivity extends BaseActivity<PendingDetailsDelegate>
        implements BaseRecyclerAdapter.OnItemClickListener {

    private BillAllResp.RepayAll repayAll;
    private BillAllPeriodAdapter adapter;
    private List<BillAllResp.RepayPlan> repayPlans = new ArrayList<>();

    private String productNo;

    /**
     * The bundle must hold a RepayAll under "data"; productNo is read as a string extra.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BillPendingDetailsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected Class<PendingDetailsDelegate> getDelegateClass() {
        return PendingDetailsDelegate.class;
    }

    @Override
    protected void initData() {
        repayAll = (BillAllResp.RepayAll) getIntent().getExtras().get("data");
        productNo = getIntent().getStringExtra("productNo");
        delegate.totalAmount.setText(StringUtil.formatMoney(repayAll.repaySameAmount));
        delegate.repayDate
                .setText(DateUtils.formatDate(repayAll.repaySameDay, "yyyy年MM月dd日") + "未还(元)");

        // Plan status "1" shows the pending_overdue_tips text and the status label; any other
        // value hides the label and shows prepay_auto_tips.
        if (TextUtils.equals(repayAll.repayPlanStatus, "1")) {
            delegate.statusTips.setText(R.string.pending_overdue_tips);
            delegate.statusLabel.setVisibility(View.VISIBLE);
        } else {
            delegate.statusLabel.setVisibility(View.GONE);
            delegate.statusTips.setText(R.string.prepay_auto_tips);
        }

        initRepayList();
    }

    private void initRepayList() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        delegate.recyclerView.setLayoutManager(manager);

        int size = repayAll.repayList.size();
        // Starts as null, so the first plan gets a title item unless its productName is also null.
        String productName = null;
        // Title items are added per run, not per distinct name: products A, B, A yield three of
        // them.
        for (int i = 0; i < size; i++) {
            BillAllResp.RepayPlan repay = repayAll.repayList.get(i);
            // 产品名称变化时插入一条标题项
            if (!TextUtils.equals(productName, repay.productName)) {
                BillAllResp.RepayPlan labelRepay = new BillAllResp.RepayPlan();
                labelRepay.type = 1;
                labelRepay.productName = repay.productName;
                labelRepay.productClass = repay.productClass;
                productName = labelRepay.productName;
                repayPlans.add(labelRepay);
            }
            repayPlans.add(repay);
        }

        // The adapter gets the same list instance, so positions in onItemClick index repayPlans
        // directly.
        adapter = new BillAllPeriodAdapter(context, repayPlans, repayAll.repayPlanStatus);
        adapter.setLoadMoreView(new LoadMoreFooter());
        delegate.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter parent, View view, int position) {
        // Rows of view type 1 ignore taps.
        if (parent.getItemViewType(position) != 1) {
            LoanRecordDetailActivity.start(context, repayPlans.get(position).loanApplyId, productNo);
        }
    }
}
