/*
 * Binds each confirmation entry to one row of the item_confirm_info layout, showing its name as
 * the title and its value as a formatted money amount in the format_yuan string.
 */
package com.lorbelia.fastbill.bill.adapter;

import android.content.Context;

import com.lorbelia.fastbill.bill.model.vo.RepayInfoConfirmResp;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 还款确认页面  列表适配器
 */
public class ConfirmInfoAdapter extends BaseRecyclerAdapter<RepayInfoConfirmResp.Response.RepayInfo, BaseRecyclerViewHolder> {
    public Context context;

    public ConfirmInfoAdapter(Context context, List<RepayInfoConfirmResp.Response.RepayInfo> data) {
        super(R.layout.item_confirm_info, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, RepayInfoConfirmResp.Response.RepayInfo item) {
        // The value is used as it stands, with no cents-to-yuan conversion, unlike the bill list
        // adapter, so the confirmation response must already carry yuan amounts.
        holder.setText(R.id.tv_confirm_info_title, item.name)
                .setText(R.id.tv_confirm_info_value, ResourceUtils.getFormattedString(R.string.format_yuan,
                        StringUtil.formatMoney(item.value)));
    }
}
