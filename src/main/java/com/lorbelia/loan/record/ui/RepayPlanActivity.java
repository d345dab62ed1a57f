/*
 * Shows a loan's repayment plan as a list, keeping only installments whose remaining principal is
 * above zero, and highlights one installment by its number. start serializes the plan list into
 * the intent, and loadPlans filters it into the plans field that backs the adapter. onItemClick
 * indexes that same filtered list, so positions line up with the displayed rows. The first kept
 * installment is highlighted at start, and a tap moves the highlight.
 */
package com.lorbelia.loan.record.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.record.adapter.RepayPlanAdapter;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;
import com.lorbelia.loan.record.view.RepayPlanView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RepayPlanActivity extends BaseActivity<RepayPlanView> implements AdapterView.OnItemClickListener {
    private List<LoanRecordDetailsResp.RepayPlan> plans = new ArrayList<>();
    private RepayPlanAdapter adapter;
    private int selectedIndex;

    public static void start(Context context, ArrayList<LoanRecordDetailsResp.RepayPlan> plans) {
        Intent intent = new Intent(context, RepayPlanActivity.class);
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the whole list goes in as one extra under "data".
        bundle.putSerializable("data", plans);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected Class<RepayPlanView> getDelegateClass() {
        return RepayPlanView.class;
    }

    @Override
    protected void initData() {
        super.initData();
        loadPlans();
    }

    private void loadPlans() {
        // This local list shadows the field; this.plans receives only the kept entries.
        List<LoanRecordDetailsResp.RepayPlan> plans = (List<LoanRecordDetailsResp.RepayPlan>) getIntent().getExtras().getSerializable("data");
        // With no plans, the method returns before the adapter is created or set.
        if (plans == null || plans.isEmpty()) {
            return;
        }
        for (int i = 0; i < plans.size(); i++) {
            LoanRecordDetailsResp.RepayPlan plan = plans.get(i);

            // 只保留剩余本金大于 0 的期数
            if (StringUtil.parseBigDecimal(plan.leftRepayPrincipal).compareTo(new BigDecimal(0)) > 0) {
                if (this.selectedIndex == 0) {
                    this.selectedIndex = i;
                }
                this.plans.add(plan);
            }
        }
        adapter = new RepayPlanAdapter(this, this.plans);
        if (this.plans != null && !this.plans.isEmpty()) {
            // The first kept installment's currentNum is the initial highlight; the adapter picks
            // the row by that number, not by position.
            adapter.setSelectedNum(this.plans.get(0).currentNum);
        }
        delegate.planList.setOnItemClickListener(this);
        delegate.planList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the filtered list, the same one given to the adapter.
        LoanRecordDetailsResp.RepayPlan plan = plans.get(position);
        adapter.setSelectedNum(plan.currentNum);
        adapter.notifyDataSetChanged();
    }

}
