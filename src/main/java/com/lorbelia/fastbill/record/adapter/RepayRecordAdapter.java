package com.lorbelia.fastbill.record.adapter;

import android.content.Context;

import com.lorbelia.fastbill.record.model.vo.FBRepayRecordResp;
import com.lorbelia.loan.R;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Describe:快贷还款记录
 */
public class RepayRecordAdapter extends BaseRecyclerAdapter<FBRepayRecordResp.Response.FBRepayRecord, BaseRecyclerViewHolder> {

    private Context context;

    public RepayRecordAdapter(Context context, List<FBRepayRecordResp.Response.FBRepayRecord> datas) {
        super(R.layout.item_fb_record_repay, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, FBRepayRecordResp.Response.FBRepayRecord record) {
        viewHolder
                .setText(R.id.tv_title, record.title)
                .setText(R.id.tv_repayAmount, context.getString(R.string.fb_record_amount, record.repayAmtStr))
                .setText(R.id.tv_repayDate, record.repayTimeStr)
                .setText(R.id.tv_repayStatus, record.statusStr);
    }
}
