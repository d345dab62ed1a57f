/*
 * Lists installment plans under product title rows: view type 0 is a loan row, and type 1 is a
 * title. The planType passed in applies to every row. When it is "1", the remaining-amount label
 * uses the overdue format and the details icon opens the overdue dialog with an extra overdue fee.
 * Otherwise both use the installment variants.
 */
package com.lorbelia.loan.bill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.model.vo.BillAllResp;
import com.lorbelia.loan.bill.widget.AlertBillUtils;
import com.lorbelia.view.recyclerview.BaseMultiItemRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 全部账单 - 分期账单
 */
public class BillAllPeriodAdapter extends BaseMultiItemRecyclerAdapter<BillAllResp.RepayPlan, BaseRecyclerViewHolder> {

    /**
     * Used for formatting strings and for building the dialog helper in the click listener.
     */
    private Context context;
    /**
     * 借款状态, "1"为逾期借款
     */
    private String planType;

    /**
     * planType is fixed for the adapter's life; changing the kind of plan shown needs a new
     * adapter.
     */
    public BillAllPeriodAdapter(Context context, List<BillAllResp.RepayPlan> data, String planType) {
        super(data);
        addItemType(0, R.layout.item_bill_period);
        addItemType(1, R.layout.item_bill_title);
        this.context = context;
        this.planType = planType;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, BillAllResp.RepayPlan item) {
        if (helper.getItemViewType() == 0) {
            // The details icon opens a breakdown dialog through AllPeriodClickListener.
            helper.setOnClickListener(R.id.iv_des, new AllPeriodClickListener(helper, item))
                    .setText(R.id.tv_loanAmount, context.getString(R.string.format_loan_yuan, StringUtil.formatMoney(item.loanAmount)))
                    .setText(R.id.tv_loanDate, DateUtils.formatDate(item.loanDate, "yyyy/MM/dd"))
                    .setText(R.id.tv_repayAmount,
                            TextUtils.equals(planType, "1") ?
                                    context.getString(R.string.format_overdue_yuan, StringUtil.formatMoney(item.leftAmt)) :
                                    context.getString(R.string.format_periods_yuan, StringUtil.formatMoney(item.leftAmt)))
                    .setText(R.id.tv_periods, context.getString(R.string.format_periods_num, item.currentNum, item.repayNum))
                    .setVisible(R.id.view_bottomline, helper.getPosition() != 0);

        } else {
            // Title row: productClass is parsed to an int and used as the level of the product
            // icon's drawable.
            helper.setText(R.id.tv_productName, item.productName);
            ((ImageView) helper.getView(R.id.iv_product)).setImageLevel(StringUtil.parseIntOrZero(item.productClass));
        }
    }


    class AllPeriodClickListener implements View.OnClickListener {

        private BaseRecyclerViewHolder holder;
        private BillAllResp.RepayPlan plan;

        public AllPeriodClickListener(BaseRecyclerViewHolder holder, BillAllResp.RepayPlan plan) {
            this.holder = holder;
            this.plan = plan;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_des:
                    AlertBillUtils utils = new AlertBillUtils(context);
                    // Overdue plans pass leftRepayOverdueFee as a fifth value; installment plans
                    // pass only four.
                    if (TextUtils.equals(planType, "1")) {
                        utils.showOverdueDialog(plan.leftAmt, plan.leftRepayPrincipal, plan.leftRepayInterest,
                                plan.leftRepayFee, plan.leftRepayOverdueFee);
                    } else {
                        utils.showPeriodDialog(plan.leftAmt, plan.leftRepayPrincipal, plan.leftRepayInterest, plan.leftRepayFee);
                    }
                    break;
            }
        }
    }
}
