/*
 * Binds the older LoanRecordResp records into the same item_record_loan row layout as
 * LoanRecordAdapter. It shows the amount, the date and a status text, and draws a bottom line on
 * every row except position 0.
 */
package com.lorbelia.loan.record.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.LoanRecordResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class LoanRecordSimpleAdapter extends BaseRecyclerAdapter<LoanRecordResp.LoanRecord, BaseRecyclerViewHolder> {

    private Context context ;

    public LoanRecordSimpleAdapter(Context context, List<LoanRecordResp.LoanRecord> datas) {
        super(R.layout.item_record_loan, datas);
        this.context=context;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, LoanRecordResp.LoanRecord loanRecord) {
        // Status "17" shows the repaying string resource; any other code shows statusDesc as sent.
        // The bottom line is hidden only when the holder's position is 0, so the first row has
        // none.
        viewHolder
                .setText(R.id.tv_loanAmount,context.getString(R.string.format_loan_yuan,
                        StringUtil.formatMoney(loanRecord.loanAmount)))
                .setText(R.id.tv_loanDate,DateUtils.convertDateString(loanRecord.createTime,"yyyy/MM/dd"))
                .setText(R.id.tv_status,TextUtils.equals("17", loanRecord.status)?context.getString(R.string.repaying):loanRecord.statusDesc)
                .setVisible(R.id.view_bottomline,viewHolder.getPosition()!=0);
    }
}
