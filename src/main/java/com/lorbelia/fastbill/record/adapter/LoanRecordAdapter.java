package com.lorbelia.fastbill.record.adapter;

import android.content.Context;

import com.lorbelia.fastbill.record.model.vo.FBLoanRecordResp;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Describe:快贷借款记录
 */
public class LoanRecordAdapter extends BaseRecyclerAdapter<FBLoanRecordResp.FBLoanRecord, BaseRecyclerViewHolder> {

    private Context context;

    public LoanRecordAdapter(Context context, List<FBLoanRecordResp.FBLoanRecord> datas) {
        super(R.layout.item_fb_record_loan, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, FBLoanRecordResp.FBLoanRecord record) {
        viewHolder
                .setText(R.id.tv_txnName, record.txnName)
                .setText(R.id.tv_payAmt, context.getString(R.string.fb_record_amount, StringUtil.formatMoney(record.payAmt)))
                .setText(R.id.tv_stages, context.getString(R.string.fb_record_stages, record.stages))
                .setText(R.id.tv_txnTime, DateUtils.formatMillis(record.txnTime, "yyyy/MM/dd"))
                .setText(R.id.tv_status, record.statusDesc);
    }
}
