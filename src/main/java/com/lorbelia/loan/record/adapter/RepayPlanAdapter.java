/*
 * Supplies the rows of the repayment plan list. Each row shows an installment's remaining amount
 * and its repay day. Tapping is not handled here. Only the row whose currentNum equals selectedNum
 * is expanded, with an up arrow and its breakdown text shown; every other row is collapsed with a
 * down arrow. Views are found once per inflated row and kept in a PlanViewHolder tag, which is
 * reused when the list recycles a convertView.
 */
package com.lorbelia.loan.record.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;
import com.lorbelia.view.widget.WDLabelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:还款计划的适配器
 */
public class RepayPlanAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The empty list is replaced by the constructor argument. That list is kept by reference, so
     * changes the caller makes to it appear on the next refresh.
     */
    private List<LoanRecordDetailsResp.RepayPlan> plans = new ArrayList<>();
    private Context context;
    /**
     * Compared with each plan's currentNum. The default 0 expands only a plan whose currentNum is
     * 0.
     */
    private int selectedNum = 0;

    /**
     * Only stores the value. Rows show the new selection the next time getView runs for them.
     */
    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    public RepayPlanAdapter(Context context, List<LoanRecordDetailsResp.RepayPlan> plans) {
        this.plans = plans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int i) {
        return plans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        PlanViewHolder holder;
        final LoanRecordDetailsResp.RepayPlan item = plans.get(i);
        // A new row is inflated and its views are looked up only when there is no view to recycle.
        // A recycled view gets its holder back from the tag.
        if (convertView == null) {
            holder = new PlanViewHolder();
            convertView = inflater.inflate(R.layout.item_record_repay_plan, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_repayDate);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_repayAmount);
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_repayDetail);
            holder.statusView = (WDLabelView) convertView.findViewById(R.id.tv_status);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arraw);
            convertView.setTag(holder);
        } else {
            holder = (PlanViewHolder) convertView.getTag();
        }
        // Every visible field is set again on each call, because a recycled view still holds the
        // values of the last plan it showed.
        holder.amountView.setText(StringUtil.formatMoney(item.leftAmount));
        holder.dateView.setText(DateUtils.convertDateString(item.repayDay, "yyyy/MM/dd"));
        if (selectedNum == item.currentNum) {
            holder.arrowView.setImageResource(R.mipmap.pub_ic_triangle_up);
            holder.detailView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setImageResource(R.mipmap.pub_ic_triangle_down);
            holder.detailView.setVisibility(View.GONE);
        }

        // The breakdown reads 本金 (principal) + 综合费用 (combined fees), where the fees are
        // leftRepayInterest plus leftRepayFee added by sumStrings before formatting. For example,
        // interest 5 and fee 3 show as one formatted amount of 8 after 综合费用.
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("本金").append(StringUtil.formatMoney(item.leftRepayPrincipal))
                .append("+综合费用")
                .append(StringUtil.formatMoney(StringUtil.sumStrings(item.leftRepayInterest,item.leftRepayFee).toString()));

        // Status "4" or "5" adds 违约金 (penalty) from leftRepayOverdueFee and shows the status
        // label. Any other status hides the label, which also resets a recycled row.
        if (TextUtils.equals("4", item.status) || TextUtils.equals("5", item.status)) {
            sBuilder.append("+违约金").append(StringUtil.formatMoney((item.leftRepayOverdueFee)));
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }

        holder.detailView.setText(sBuilder);
        return convertView;
    }

    private class PlanViewHolder {
        public TextView dateView;
        public TextView amountView;
        public TextView detailView;
        public WDLabelView statusView;
        public ImageView arrowView;
    }
}
