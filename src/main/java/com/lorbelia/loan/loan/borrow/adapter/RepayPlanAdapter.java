/*
 * Lists repayment plan entries for a ListView, one row per plan showing its due date and total
 * outstanding amount. One entry can be expanded. When the stored selection equals a plan's
 * currentNum, that row is recoloured, its arrow points up and a detail line splits the amount into
 * principal and combined fees. Rows reuse views through a ViewHolder kept in the view tag.
 */
package com.lorbelia.loan.loan.borrow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.model.vo.TrialResp;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:RepayPlanAdapter
 * @Description: 还款计划Adapter
 */
public class RepayPlanAdapter extends BaseAdapter {

    private List<TrialResp.RepayPlan> plans = new ArrayList<TrialResp.RepayPlan>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Compared against each plan's currentNum, not its list index; -1 expands nothing unless some
     * plan has currentNum -1.
     */
    private int selectedPosition = -1;// 选中的位置

    public RepayPlanAdapter(Context context, List<TrialResp.RepayPlan> plans) {
        this.context = context;
        this.plans = plans;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the value; rows change after the list redraws, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they do not follow an entry when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The amount shown is the sum of leftRepayFee, leftRepayPrincipal and leftRepayInterest;
        // with 10, 1000 and 20 the sum 1030 goes through formatMoney and gets a ¥ prefix.
        TrialResp.RepayPlan item = plans.get(position);
        ViewHolder viewHolder = null;
        // A new row is inflated and its views are looked up once; a reused row gets the cached
        // holder back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_borrow_repay_plan, null);
            viewHolder.tvPeriods = (TextView) convertView.findViewById(R.id.tv_periods);
            viewHolder.tvRepayAmount = (TextView) convertView.findViewById(R.id.tv_repayAmount);
            viewHolder.tvRepayDetail = (TextView) convertView.findViewById(R.id.tv_repayDetail);
            viewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arraw);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 填充数据
        viewHolder.tvRepayAmount.setText("¥" + StringUtil.formatMoney(StringUtil.sumStrings(item.leftRepayFee, item.leftRepayPrincipal, item.leftRepayInterest).toString()));
        // repayDay is treated as milliseconds and shown as a yyyy/MM/dd date.
        viewHolder.tvPeriods.setText(DateUtils.formatMillis(item.repayDay,"yyyy/MM/dd"));

        // Both branches set the colour, arrow and detail visibility, because a reused view may
        // still show another row's expanded state.
        if (this.selectedPosition == item.currentNum) {
            viewHolder.tvRepayAmount.setTextColor(context.getResources().getColor(R.color.color_FFFF9600));
            viewHolder.ivArrow.setImageResource(R.mipmap.pub_ic_triangle_up);
            viewHolder.tvRepayDetail.setVisibility(View.VISIBLE);
            // Interest and fee are added as floats into one combined fee. With principal 1000,
            // interest 20 and fee 10, the line shows principal 1000 plus combined fees 30, each
            // through formatMoney.
            float totalFee = StringUtil.parseBigDecimal(item.leftRepayInterest).floatValue()+StringUtil.parseBigDecimal(item.leftRepayFee).floatValue();
            viewHolder.tvRepayDetail.setText("本金"+ StringUtil.formatMoney(item.leftRepayPrincipal)+"+综合费用"+StringUtil.formatMoney(String.valueOf(totalFee)));
        } else {
            viewHolder.tvRepayAmount.setTextColor(context.getResources().getColor(R.color.color_B3000000));
            viewHolder.ivArrow.setImageResource(R.mipmap.pub_ic_triangle_down);
            viewHolder.tvRepayDetail.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's views so getView skips findViewById on reused rows.
     */
    private class ViewHolder {
        public TextView tvPeriods;
        public TextView tvRepayAmount;
        public TextView tvRepayDetail;
        public ImageView ivArrow;
    }

}
