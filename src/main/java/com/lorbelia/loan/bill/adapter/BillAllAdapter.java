/*
 * Binds one row per repayment day with a single layout: the total amount in yuan format, the date
 * as yyyy/MM/dd, a status label shown only when repayPlanStatus is "1", and a bottom divider
 * hidden on the first position.
 */
package com.lorbelia.loan.bill.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.model.vo.BillAllResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class BillAllAdapter extends BaseRecyclerAdapter<BillAllResp.RepayAll, BaseRecyclerViewHolder> {

    private Context context;

    public BillAllAdapter(Context context, List<BillAllResp.RepayAll> data) {
        super(R.layout.item_bill_all, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, BillAllResp.RepayAll item) {
        helper.setText(R.id.tv_totalAmount, context.getString(R.string.format_yuan, StringUtil.formatMoney(item.repaySameAmount)))
                .setText(R.id.tv_loanDate, DateUtils.formatDate(item.repaySameDay, "yyyy/MM/dd"))
                .setVisible(R.id.tv_status, TextUtils.equals(item.repayPlanStatus, "1"))
                .setVisible(R.id.view_bottomline, !(helper.getPosition() == 0));
    }
}
