/*
 * Shows the records of one bill as rows with an amount, a stage and merchant label, and a status
 * line, and lets the user tick rows to repay when the bill is not overdue. Ticking a row flips the
 * record's isRepaying flag and adds or removes one entry in each of five public lists: amount,
 * transaction id, stage, repay info and amount as a long. It then asks the hosting
 * FBBillRepayActivity to refresh its summary. The activity reads the selection back through
 * getTotalAmount and the getters, so these lists are the only record of what is selected.
 */
package com.lorbelia.fastbill.bill.adapter;

import android.content.Context;
import android.view.View;

import com.lorbelia.fastbill.bill.model.vo.QueryTypeResp;
import com.lorbelia.fastbill.bill.ui.FBBillRepayActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单页面，还款项列表适配器
 */
public class RepayListAdapter extends BaseRecyclerAdapter<QueryTypeResp.QueryTypeRecord, BaseRecyclerViewHolder> {
    /**
     * Compared with equals in convert, so it must not be null; the value "3" switches the adapter
     * to overdue mode.
     */
    public String billType;   //3 - 逾期账单
    // 选中状态的信息
    public List<String> amounts = new ArrayList<>();
    public List<String> txnIds = new ArrayList<>();
    public List<Integer> stages = new ArrayList<>();
    public List<String> repayInfos = new ArrayList<>();
    public List<Long> longAmounts = new ArrayList<>();

    /**
     * The context is stored in the inherited mContext, which the click listener later casts to
     * FBBillRepayActivity, so it must be that activity.
     */
    public RepayListAdapter(Context cxt, List<QueryTypeResp.QueryTypeRecord> data, String billType) {
        super(R.layout.item_bill_advance_repaying, data);
        this.mContext = cxt;
        this.billType = billType;
    }

    /**
     * Returns "0" without calling sumList when nothing is selected. Otherwise it returns the sum
     * of the selected txnAmt strings, in the same raw units as txnAmt, which convert only turns
     * into yuan for display.
     */
    public String getTotalAmount() {
        if (amounts.isEmpty()) {
            return "0";
        }
        return StringUtil.sumList(amounts).toString();
    }

    public List<String> getAmounts() {
        return amounts;
    }

    public List<String> getTxnIds() {
        return txnIds;
    }

    public List<Integer> getStages() {
        return stages;
    }

    public List<Long> getLongAmounts() {
        return longAmounts;
    }

    public List<String> getRepayInfos() {
        return repayInfos;
    }

    @Override
    protected void convert(final BaseRecyclerViewHolder holder, QueryTypeResp.QueryTypeRecord item) {
        // txnAmt is passed through centsToYuan before formatting. A fresh ItemCheckListener is
        // bound on every bind, so it always refers to the record now shown in this holder.
        holder.setText(R.id.tv_loanAmount, ResourceUtils.getFormattedString(R.string.format_yuan,
                StringUtil.formatMoney(StringUtil.centsToYuan(String.valueOf(item.txnAmt)))))
                .setText(R.id.tv_loanDate, StringUtil.nullToEmpty(item.currentStageName + item.subMerchant))
                .setOnClickListener(R.id.iv_check, new ItemCheckListener(holder, item));
        //修改背景色
        if (holder.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            holder.setBackgroundRes(R.id.frame_rootView, R.drawable.shape_card_bill);
        } else {
            holder.setBackgroundColor(R.id.frame_rootView, ResourceUtils.getColor(R.color.color_FFFFFF));
        }
        // In overdue mode the label comes from txnStatus: "1" shows the overdue text in red and
        // "10" shows the repaying text. Any other status sets nothing here.
        if (billType.equals("3")) {      //已逾期
            switch (item.txnStatus) {
                case "1":     //已逾期
                    holder.setTextColor(R.id.tv_repayType, ResourceUtils.getColor(R.color.color_FF3D33));
                    holder.setText(R.id.tv_repayType, mContext.getString(R.string.fb_bill_overdue));
                    break;
                case "10":    //还款中
                    holder.setTextColor(R.id.tv_repayType, ResourceUtils.getColor(R.color.color_494C5B));
                    holder.setText(R.id.tv_repayType, mContext.getString(R.string.fb_bill_repay));
                    break;
            }
        } else {     //没有逾期，根据剩余还款天数显示状态
            // A negative leftDays means the due date has passed: -3 shows the overdue format with
            // 3, while 5 shows the days-left format with 5. Math.abs keeps the shown number
            // positive in both branches.
            if (item.leftDays < 0) {
                holder.setTextColor(R.id.tv_repayType, ResourceUtils.getColor(R.color.color_FFFF3D33));
                holder.setText(R.id.tv_repayType, ResourceUtils.getFormattedString(R.string.bill_query_overdue,
                        Math.abs(item.leftDays)));
            } else {
                holder.setTextColor(R.id.tv_repayType, ResourceUtils.getColor(R.color.color_494C5B));
                holder.setText(R.id.tv_repayType, ResourceUtils.getFormattedString(R.string.bill_query_left,
                        Math.abs(item.leftDays)));
            }
        }
        // Overdue bills cannot be selected here, so the check button is hidden for them.
        if (billType.equals("3")) {
            holder.getView(R.id.iv_check).setVisibility(View.GONE);
        } else {
            //选择按钮
            holder.getView(R.id.iv_check).setVisibility(View.VISIBLE);
        }
        // The icon is driven by the record's own flag, so a ticked row still shows as ticked after
        // it scrolls away and is bound again.
        if (item.isRepaying) {
            holder.setImageResource(R.id.iv_check, R.mipmap.lon_ic_sel);
        } else {
            holder.setImageResource(R.id.iv_check, R.mipmap.lon_ic_sel_dis);
        }
    }

    /**
     * Toggles one record's selection and keeps the shared selection lists in step with the
     * record's isRepaying flag.
     */
    class ItemCheckListener implements View.OnClickListener {
        private BaseRecyclerViewHolder holder;
        private QueryTypeResp.QueryTypeRecord record;

        public ItemCheckListener(BaseRecyclerViewHolder holder, QueryTypeResp.QueryTypeRecord item) {
            this.holder = holder;
            this.record = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_check:
                    if (record.isRepaying) {
                        holder.setImageResource(R.id.iv_check, R.mipmap.lon_ic_sel_dis);
                        record.isRepaying = false;
                        // Each list removes the first equal entry it holds. Two selected records
                        // with the same amount still lose exactly one entry, so the totals stay
                        // right.
                        amounts.remove(String.valueOf(record.txnAmt));   //选中才需要移除
                        txnIds.remove("" + record.txnId);
                        // Boxing to Integer makes List.remove match by value; an int argument
                        // would be taken as an index.
                        stages.remove(Integer.valueOf(record.currentStage));   //期数
                        repayInfos.remove(StringUtil.nullToEmpty(record.repayInfo));
                        longAmounts.remove(Long.valueOf(record.txnAmt));
                    } else {
                        holder.setImageResource(R.id.iv_check, R.mipmap.lon_ic_sel);
                        record.isRepaying = true;
                        amounts.add(String.valueOf(record.txnAmt));   //选中才需要增加
                        txnIds.add("" + record.txnId);
                        stages.add(Integer.valueOf(record.currentStage));
                        repayInfos.add(StringUtil.nullToEmpty(record.repayInfo));
                        longAmounts.add(Long.valueOf(record.txnAmt));
                    }
                    ((FBBillRepayActivity) mContext).refreshSummary();
                    break;
            }
        }
    }
}
