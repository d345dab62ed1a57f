/*
 * Binds loan records to richer rows. Each row shows an HTML-formatted amount, the date, a status
 * text, the product name and a product image whose level comes from productClass. The status code
 * sets three things: the status text through statusText, the text color, and whether the "more"
 * icon shows. The Context from the constructor is kept to read string resources when a row is
 * bound.
 */
package com.lorbelia.loan.record.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.LoanRecordNewResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class LoanRecordNewAdapter extends BaseRecyclerAdapter<LoanRecordNewResp.LoanRecord, BaseRecyclerViewHolder> {


    private Context context ;

    public LoanRecordNewAdapter(Context context, List<LoanRecordNewResp.LoanRecord> datas) {
        super(R.layout.item_record_loan_new, datas);
        this.context=context;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, LoanRecordNewResp.LoanRecord loanRecord) {
        TextView textView = viewHolder.getView(R.id.tv_loanAmount);
        // format_loan_yuan_new is passed through Html.fromHtml, so markup in that resource string
        // is rendered as styled text instead of shown literally.
        viewHolder
                .setText(R.id.tv_loanAmount,Html.fromHtml(context.getString(R.string.format_loan_yuan_new,
                        StringUtil.formatMoney(loanRecord.loanAmount))))
                .setText(R.id.tv_loanDate,DateUtils.convertDateString(loanRecord.createTime,"yyyy/MM/dd"))
                .setText(R.id.tv_status,statusText(loanRecord.status,loanRecord.statusDesc));

        // Compared with LoanRecordAdapter, this also shows the "more" icon for codes 16 and 15, so
        // 17, 2, 3, 16 and 15 all show it.
        if (TextUtils.equals(loanRecord.status, "17") || TextUtils.equals(loanRecord.status, "2")
                || TextUtils.equals(loanRecord.status, "3") || TextUtils.equals(loanRecord.status, "16")
                || TextUtils.equals(loanRecord.status, "15")) {
            viewHolder.setVisible(R.id.iv_more, true);
        } else {
            // INVISIBLE hides the icon but keeps its space in the row layout, so the other views
            // keep their places.
            viewHolder.getView(R.id.iv_more).setVisibility(View.INVISIBLE);
        }

        viewHolder.setText(R.id.tv_productName,loanRecord.productName);
        // The product class is parsed to an int and used as the drawable's image level, so the
        // drawable picks the image for that level. parseIntOrZero is used here in place of
        // Integer.valueOf.
        viewHolder.<ImageView>getView(R.id.iv_product).setImageLevel(StringUtil.parseIntOrZero(loanRecord.productClass));

        // The color rules are the same as in LoanRecordAdapter: "2" and "3" each get their own
        // color, and any other code gets the default.
        if (TextUtils.equals(loanRecord.status, "2")) {
            viewHolder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.color_FFFF3D33));
        } else if (TextUtils.equals(loanRecord.status, "3")) {
            viewHolder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.color_FF32CA4C));
        } else {
            viewHolder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.color_C7000000));
        }
    }

    /**
     * This has the same mapping as LoanRecordAdapter.statusText. Codes 17, 16 and 3 get fixed
     * Chinese labels, and any other code returns the given statusDesc, null included.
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
