/*
 * Lists the stages of a repayment plan, with a total amount shown on top. start packs the stage
 * list and the total into the Intent, and initData copies them into the RepaymentPlanPage delegate
 * and refreshes its adapter. Tapping a row marks that row's stage as selected in the adapter.
 */
package com.lorbelia.fastbill.record.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.lorbelia.fastbill.record.view.RepaymentPlanPage;
import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryResp;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FBRepaymentPlanActivity extends BaseActivity<RepaymentPlanPage>
        implements BaseRecyclerAdapter.OnItemClickListener {


    private ArrayList<BorrowDetailQueryResp.StageListBean> stageList;
    private String totalAmount;

    @Override
    protected Class<RepaymentPlanPage> getDelegateClass() {
        return RepaymentPlanPage.class;
    }


    public static void start(Context context, List<BorrowDetailQueryResp.StageListBean> list, String totalAmount) {
        Intent intent = new Intent(context, FBRepaymentPlanActivity.class);
        // The cast needs list to be an ArrayList at runtime; passing any other List type throws
        // ClassCastException.
        intent.putParcelableArrayListExtra("repay_plan_list", (ArrayList<? extends Parcelable>) list);
        intent.putExtra("totalAmount", totalAmount);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        super.initData();

        this.stageList = getIntent().getParcelableArrayListExtra("repay_plan_list");
        this.totalAmount = getIntent().getStringExtra("totalAmount");

        delegate.setOnClickListeners(this, R.id.tv_repay, R.id.iv_select_all);
        delegate.setupList(this);
        delegate.totalAmountView.setText(totalAmount);
        // A missing list leaves the delegate's stages empty; the adapter is still refreshed below.
        if (stageList != null)
            delegate.getStages().addAll(stageList);

        delegate.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        BorrowDetailQueryResp.StageListBean item = delegate.getStages().get(position);
        // Selection is stored by the stage's currentStage value, not by row position, and the full
        // refresh redraws both the old and the new selection.
        delegate.getAdapter().setSelectedStage(item.currentStage);
        delegate.getAdapter().notifyDataSetChanged();
    }
}
