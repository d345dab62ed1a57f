/*
 * Binds repayment records to rows with the trade date, a repay-kind label, the amount and a status
 * with its color. The label is looked up in the repay_kind string array, which is read once when
 * the adapter is built and then indexed by each record's repayKind.
 */
package com.lorbelia.loan.record.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.RepayRecordNewResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Describe:还款记录
 */
public class RepayRecordAdapter extends BaseRecyclerAdapter<RepayRecordNewResp.RepayRecord, BaseRecyclerViewHolder> {

    private Context context;
    /**
     * This is the label list for repayment methods. A record's repayKind is a position in this
     * array.
     */
    private String[] repayKinds;

    public RepayRecordAdapter(Context context, List<RepayRecordNewResp.RepayRecord> datas) {
        super(R.layout.item_record_repay, datas);
        this.context = context;
        repayKinds = ResourceUtils.getStringArray(R.array.repay_kind);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, RepayRecordNewResp.RepayRecord repayRecord) {
        // repayKind is parsed with Integer.valueOf and used as an array index, so it must be a
        // decimal number from 0 to repayKinds.length - 1. A null or non-numeric value throws
        // NumberFormatException, and an index outside the array throws
        // ArrayIndexOutOfBoundsException. For example, "1" shows the second label.
        viewHolder
                .setText(R.id.tv_repayDate, DateUtils.convertDateString(repayRecord.tradTime, "yyyy/MM/dd"))
                .setText(R.id.tv_repayMethod, repayKinds[Integer.valueOf(repayRecord.repayKind)])
                .setText(R.id.tv_repayAmount, context.getResources().getString(R.string.format_yuan,
                        StringUtil.formatMoney(repayRecord.repayAmount))
                );

        // repayStatus "1" shows success and "0" shows failure, each in its own color. Anything
        // else, null included, shows the handing text in the default color.
        if (TextUtils.equals(repayRecord.repayStatus, "1")) {
            viewHolder.setText(R.id.tv_repayStatus, context.getString(R.string.repay_success)).setTextColor(R.id.tv_repayStatus, ResourceUtils.getColor(R.color.color_32CA4C));
        } else if (TextUtils.equals(repayRecord.repayStatus, "0")) {
            viewHolder.setText(R.id.tv_repayStatus, context.getString(R.string.repay_fail)).setTextColor(R.id.tv_repayStatus, ResourceUtils.getColor(R.color.color_FFFF3D33));
        } else {
            viewHolder.setText(R.id.tv_repayStatus, context.getString(R.string.handing)).setTextColor(R.id.tv_repayStatus, ResourceUtils.getColor(R.color.color_99000000));
        }
    }
}
