/*
 * ListView adapter for a loan's repayment plan, with one row per period and at most one period
 * expanded. It keeps the caller's list instance rather than a copy. setSelectedPeriod picks the
 * expanded row by its period number, and the caller must call notifyDataSetChanged afterwards for
 * the rows to redraw.
 */
package com.lorbelia.loan.loan.trial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.model.vo.TrialResp;

import java.util.ArrayList;
import java.util.List;

public class RepayPlanAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<TrialResp.RepayPlan> repayPlans = new ArrayList<>();
    /**
     * Compared with each row's currentNum; -1 leaves every row collapsed as long as no period has
     * that number.
     */
    private int selectedPeriod = -1;

    public RepayPlanAdapter(Context context,List<TrialResp.RepayPlan> repayPlans ) {
        this.context = context;
        this.repayPlans = repayPlans;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 设置选择的期数
     */
    public void setSelectedPeriod(int period) {
        selectedPeriod = period;
    }

    @Override
    public int getCount() {
        return repayPlans.size();
    }

    @Override
    public Object getItem(int position) {
        return repayPlans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepayPlanAdapter.ViewHolder holder = null;
        final TrialResp.RepayPlan item = repayPlans.get(position);
        // Recycled rows reuse the holder stored in their tag, skipping inflation and view lookups.
        if (convertView == null) {
            holder = new RepayPlanAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.item_borrow_repay_plan, null);
            holder.periodsText = (TextView) convertView.findViewById(R.id.tv_periods);
            holder.repayAmountText = (TextView) convertView.findViewById(R.id.tv_repayAmount);
            holder.repayDetailText = (TextView) convertView.findViewById(R.id.tv_repayDetail);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_arraw);
            convertView.setTag(holder);
        }
        else {
            holder = (RepayPlanAdapter.ViewHolder) convertView.getTag();
        }
        // The row amount is fee, principal and interest summed, formatted as money and prefixed
        // with the yuan sign.
        holder.repayAmountText.setText("¥" + StringUtil.formatMoney(StringUtil.sumStrings(
                item.leftRepayFee, item.leftRepayPrincipal, item.leftRepayInterest).toString()));
        holder.periodsText.setText("第" + item.currentNum + "期");
        // Both branches set the colour, arrow and detail visibility, because a recycled view may
        // still carry another row's expanded state.
        if (selectedPeriod == item.currentNum) {
            holder.repayAmountText.setTextColor(context.getResources().getColor(
                    R.color.color_FFFF9600));
            holder.arrowImage.setImageResource(R.mipmap.pub_ic_triangle_up);
            holder.repayDetailText.setVisibility(View.VISIBLE);
            // Interest and fee are combined as floats; for example interest 2.50 and fee 1.00 give
            // 3.5, which is formatted as the combined fee beside the principal.
            float totalfee =
                    StringUtil.parseBigDecimal(item.leftRepayInterest).floatValue()
                            + StringUtil.parseBigDecimal(item.leftRepayFee).floatValue();
            holder.repayDetailText.setText("本金" + StringUtil.formatMoney(item.leftRepayPrincipal)
                    + "+综合费用" + StringUtil.formatMoney(String.valueOf(totalfee)));
        }
        else {
            holder.repayAmountText.setTextColor(context.getResources().getColor(
                    R.color.color_B3000000));
            holder.arrowImage.setImageResource(R.mipmap.pub_ic_triangle_down);
            holder.repayDetailText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's four child views so getView looks them up only when the row is inflated.
     */
    private class ViewHolder {
        public TextView periodsText;
        public TextView repayDetailText;
        public ImageView arrowImage;
        public TextView repayAmountText;
    }
}
