/*
 * Binds RepayRecordSingleResp records into the same item_record_repay layout that
 * RepayRecordAdapter uses, with the same date, kind label, amount and status rules. The difference
 * is that the "more" icon is hidden on every row.
 */
package com.lorbelia.loan.record.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.RepayRecordSingleResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class RepayRecordSingleAdapter extends BaseRecyclerAdapter<RepayRecordSingleResp.RepayRecord, BaseRecyclerViewHolder> {

    private Context context;
    /**
     * This is loaded from the repay_kind array when the adapter is built. Each record's repayKind
     * is used as a position in it.
     */
    private String[] repayKinds;

    public RepayRecordSingleAdapter(Context context, List<RepayRecordSingleResp.RepayRecord> datas) {
        super(R.layout.item_record_repay, datas);
        this.context = context;
        repayKinds = ResourceUtils.getStringArray(R.array.repay_kind);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, RepayRecordSingleResp.RepayRecord repayRecord) {
        // repayKind must parse as an int and be within the bounds of repayKinds, or binding the
        // row throws. iv_more is hidden on every bind, so these rows never show the "more" icon.
        viewHolder
                .setText(R.id.tv_repayDate, DateUtils.convertDateString(repayRecord.tradTime, "yyyy/MM/dd"))
                .setText(R.id.tv_repayMethod, repayKinds[Integer.valueOf(repayRecord.repayKind)])
                .setText(R.id.tv_repayAmount, context.getResources().getString(R.string.format_yuan,
                        StringUtil.formatMoney(repayRecord.repayAmount)))
                .setVisible(R.id.iv_more,false)
        ;
        // This follows RepayRecordAdapter: "1" is success, "0" is failure, and any other value,
        // null included, shows the handing text in the default color.
        if (TextUtils.equals(repayRecord.repayStatus, "1")) {
            viewHolder.setText(R.id.tv_repayStatus, context.getString(R.string.repay_success)).setTextColor(R.id.tv_repayStatus, ResourceUtils.getColor(R.color.color_32CA4C));
        } else if (TextUtils.equals(repayRecord.repayStatus, "0")) {
            viewHolder.setText(R.id.tv_repayStatus, context.getString(R.string.repay_fail)).setTextColor(R.id.tv_repayStatus, ResourceUtils.getColor(R.color.color_FFFF3D33));
        } else {
            viewHolder.setText(R.id.tv_repayStatus,  context.getString(R.string.handing)).setTextColor(R.id.tv_repayStatus, ResourceUtils.getColor(R.color.color_99000000));
        }
    }
}
