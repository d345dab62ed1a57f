/*
 * Lists overdue loan plans under product title rows: view type 0 is a loan row, and type 1 is a
 * title. Each loan row shows the loan amount, the overdue amount, the overdue days and the loan
 * date. Its details icon opens the overdue breakdown dialog built from the plan's remaining
 * principal, interest, fee and overdue fee.
 */
package com.lorbelia.loan.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.model.vo.BillOverdueNewResp;
import com.lorbelia.loan.bill.widget.AlertBillUtils;
import com.lorbelia.view.recyclerview.BaseMultiItemRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class BillOverdueAdapter extends BaseMultiItemRecyclerAdapter<BillOverdueNewResp.RepayPlan, BaseRecyclerViewHolder> {

    private Context context;

    /**
     * Registers a layout for each of the two view types that convert branches on.
     */
    public BillOverdueAdapter(Context context, List<BillOverdueNewResp.RepayPlan> data) {
        super(data);
        addItemType(0, R.layout.item_bill_overdue);
        addItemType(1, R.layout.item_bill_title);
        this.context = context;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, BillOverdueNewResp.RepayPlan item) {
        if (helper.getItemViewType() == 0) {
            // overdueDays is passed straight into the format string. Money values go through
            // StringUtil.formatMoney first.
            helper.setOnClickListener(R.id.iv_des, new OverdueClickListener(helper, item))
                    .setText(R.id.tv_loanAmount, context.getString(R.string.format_loan_yuan, StringUtil.formatMoney(item.loanAmount)))
                    .setText(R.id.tv_overdueAmount, context.getString(R.string.format_overdue_yuan, StringUtil.formatMoney(item.overdueAmount)))
                    .setText(R.id.tv_overdueDay, context.getString(R.string.format_overdue_day, item.overdueDays))
                    .setText(R.id.tv_loanDate, DateUtils.formatDate(item.loanStartTime, "yyyy/MM/dd"))
                    .setVisible(R.id.view_bottomline, helper.getPosition() != 0);
        } else {
            // Title row: the product icon's drawable level comes from the parsed productClass.
            helper.setText(R.id.tv_productName, item.productName);
            ((ImageView) helper.getView(R.id.iv_product)).setImageLevel(StringUtil.parseIntOrZero(item.productClass));
        }
    }


    class OverdueClickListener implements View.OnClickListener {

        private BaseRecyclerViewHolder holder;
        private BillOverdueNewResp.RepayPlan plan;

        public OverdueClickListener(BaseRecyclerViewHolder holder, BillOverdueNewResp.RepayPlan plan) {
            this.holder = holder;
            this.plan = plan;
        }

        @Override
        public void onClick(View v) {
            // This listener is only registered on iv_des, so it opens the dialog without checking
            // the view id.
            new AlertBillUtils(context).showOverdueDialog(plan.leftAmt, plan.leftRepayPrincipal, plan.leftRepayInterest,
                    plan.leftRepayFee, plan.leftRepayOverdueFee);
        }
    }
}
