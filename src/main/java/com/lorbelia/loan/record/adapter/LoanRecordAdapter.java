/*
 * Binds loan records to list rows that show the amount, the creation date and a status text. The
 * status code picks the text through statusText and also sets the text color and whether the
 * "more" icon shows. The Context given to the constructor is kept for string formatting when rows
 * are bound.
 */
package com.lorbelia.loan.record.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.LoanRecordNewResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class LoanRecordAdapter extends BaseRecyclerAdapter<LoanRecordNewResp.LoanRecord, BaseRecyclerViewHolder> {


    /**
     * Used in convert to format the amount string; it is set once in the constructor.
     */
    private Context context ;

    public LoanRecordAdapter(Context context, List<LoanRecordNewResp.LoanRecord> datas) {
        super(R.layout.item_record_loan, datas);
        this.context=context;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, LoanRecordNewResp.LoanRecord loanRecord) {
        // The amount is formatted by StringUtil.formatMoney and put into format_loan_yuan. The
        // date is created time shown as yyyy/MM/dd.
        viewHolder
                .setText(R.id.tv_loanAmount,context.getString(R.string.format_loan_yuan,
                        StringUtil.formatMoney(loanRecord.loanAmount)))
                .setText(R.id.tv_loanDate,DateUtils.convertDateString(loanRecord.createTime,"yyyy/MM/dd"))
                .setText(R.id.tv_status,statusText(loanRecord.status,loanRecord.statusDesc));

        // The "more" icon shows only for status codes 17, 2 and 3; every other code, null
        // included, hides it.
        if (TextUtils.equals(loanRecord.status, "17") || TextUtils.equals(loanRecord.status, "2") || TextUtils.equals(loanRecord.status, "3")) {
            viewHolder.setVisible(R.id.iv_more, true);
        } else {
            viewHolder.setVisible(R.id.iv_more, false);
        }

        // Status 2 and status 3 each get their own color resource; any other code gets the default
        // color. This is set on every bind so recycled rows don't keep an old color.
        if (TextUtils.equals(loanRecord.status, "2")) {
            viewHolder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.color_FFFF3D33));
        } else if (TextUtils.equals(loanRecord.status, "3")) {
            viewHolder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.color_FF32CA4C));
        } else {
            viewHolder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.color_C7000000));
        }
    }

    /**
     * Returns fixed text for three codes and the server's statusDesc otherwise: "17" gives 还款中
     * (repaying), "16" gives 放款中 (disbursing), "3" gives 已还清 (paid off). For example, status "2"
     * with statusDesc "逾期" returns "逾期" unchanged.
     */
    private String statusText(String status,String message){
        String returnString = message;
        if (TextUtils.equals("17",status)){
            returnString="还款中";
       }else if (TextUtils.equals("16",status)){
           returnString="放款中";
       }else if (TextUtils.equals("3",status)){
          returnString="已还清";
       }
        return returnString;
    }
}
