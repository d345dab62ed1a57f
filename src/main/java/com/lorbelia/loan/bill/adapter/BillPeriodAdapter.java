/*
 * Lists installment plans under product title rows: view type 0 is a loan row, and type 1 is a
 * title. Loan rows show the loan amount, the start date, the remaining amount and the
 * current/total period. The details icon opens the installment breakdown dialog. The context used
 * for strings and dialogs is the base adapter's mContext.
 */
package com.lorbelia.loan.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.model.vo.BillPeriodNewResp;
import com.lorbelia.loan.bill.widget.AlertBillUtils;
import com.lorbelia.view.recyclerview.BaseMultiItemRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 分期账单
 */
public class BillPeriodAdapter extends BaseMultiItemRecyclerAdapter<BillPeriodNewResp.RepayPlan, BaseRecyclerViewHolder> {

    /**
     * Registers the loan and title layouts for view types 0 and 1.
     */
    public BillPeriodAdapter(Context context, List<BillPeriodNewResp.RepayPlan> data) {
        super(data);
        addItemType(0, R.layout.item_bill_period);
        addItemType(1, R.layout.item_bill_title);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, BillPeriodNewResp.RepayPlan item) {
        if (helper.getItemViewType() == 0) {
            // The remaining amount always uses the installment format here; there is no overdue
            // variant.
            helper.setOnClickListener(R.id.iv_des, new PeriodClickListener(helper, item))
                    .setText(R.id.tv_loanAmount, mContext.getString(R.string.format_loan_yuan, StringUtil.formatMoney(item.loanAmount)))
                    .setText(R.id.tv_loanDate, DateUtils.formatDate(item.loanStartTime, "yyyy/MM/dd"))
                    .setText(R.id.tv_repayAmount, mContext.getString(R.string.format_periods_yuan, StringUtil.formatMoney(item.leftAmt)))
                    .setText(R.id.tv_periods, mContext.getString(R.string.format_periods_num, item.currentNum, item.repayNum))
                    .setVisible(R.id.view_bottomline, helper.getPosition() != 0);
        } else {
            // Title row: the product icon's drawable level comes from the parsed productClass.
            helper.setText(R.id.tv_productName, item.productName);
            ((ImageView) helper.getView(R.id.iv_product)).setImageLevel(StringUtil.parseIntOrZero(item.productClass));
        }
    }


    /**
     * Holds the plan so the dialog can be built from its remaining amounts when tapped.
     */
    class PeriodClickListener implements View.OnClickListener {

        private BaseRecyclerViewHolder holder;
        private BillPeriodNewResp.RepayPlan plan;

        public PeriodClickListener(BaseRecyclerViewHolder holder, BillPeriodNewResp.RepayPlan plan) {
            this.holder = holder;
            this.plan = plan;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_des:
                    // Passes four values to the installment dialog: remaining total, principal,
                    // interest and fee.
                    new AlertBillUtils(mContext).showPeriodDialog(plan.leftAmt, plan.leftRepayPrincipal, plan.leftRepayInterest, plan.leftRepayFee);
                    break;
            }
        }
    }
}
