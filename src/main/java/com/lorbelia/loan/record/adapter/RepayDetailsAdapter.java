/*
 * Binds the repayment entries of a repay record detail to rows with the loan date, the repaid
 * amount and the loan amount. Each row's info icon gets a listener that holds that row's entry.
 * When clicked, the listener opens one of three breakdown dialogs, chosen by the repayType stored
 * on the adapter. repayType is read when the click happens, not when the row is bound, so
 * setRepayType changes which dialog opens even for rows already shown.
 */
package com.lorbelia.loan.record.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.AlertBillUtils;
import com.lorbelia.loan.record.model.vo.RepayRecordDetailsResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class RepayDetailsAdapter extends BaseRecyclerAdapter<RepayRecordDetailsResp.RepayInfo, BaseRecyclerViewHolder> {
    private Context context;
    /**
     * May be null until setRepayType is called; a null value falls through to the period dialog.
     */
    private String repayType;

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }

    public RepayDetailsAdapter(Context context, List<RepayRecordDetailsResp.RepayInfo> datas) {
        super(R.layout.item_record_repay_details, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, RepayRecordDetailsResp.RepayInfo repayInfo) {
        // A new listener is made on every bind, so after recycling, the icon always refers to the
        // entry the row now shows. The bottom line is hidden on position 0.
        viewHolder.
                setText(R.id.tv_loanDate, DateUtils.convertDateString(repayInfo.loanDate, "yyyy/MM/dd"))
                .setText(R.id.tv_repayAmount, context.getResources().getString(R.string.format_repay_yuan,
                        StringUtil.formatMoney(repayInfo.repayAmount)))
                .setText(R.id.tv_loanAmount, context.getResources().getString(R.string.format_loan_yuan,
                        StringUtil.formatMoney(repayInfo.loanAmount)))
                .setOnClickListener(R.id.iv_des, new BillDetailClickListener(repayInfo))
                .setVisible(R.id.view_bottomline, viewHolder.getPosition() != 0);
    }

    /**
     * This is an inner (non-static) class, so it can read the adapter's context and its current
     * repayType.
     */
    class BillDetailClickListener implements View.OnClickListener {

        private RepayRecordDetailsResp.RepayInfo repayInfo;

        public BillDetailClickListener(RepayRecordDetailsResp.RepayInfo repayInfo) {
            this.repayInfo = repayInfo;
        }

        @Override
        public void onClick(View v) {
            // The listener is only set on iv_des, so this switch handles that one id, and a click
            // on any other id does nothing.
            switch (v.getId()) {
                case R.id.iv_des:
                    AlertBillUtils billUtils = new AlertBillUtils(context);
                    // repayType "1" opens the advance dialog with repaypenalty. "2" or "5" opens
                    // the overdue dialog with overdueFee. Any other value opens the period dialog,
                    // which gets no fifth amount. For example, repayType "5" shows principal,
                    // interestFee, termFee and overdueFee.
                    if (TextUtils.equals(repayType, "1")) {
                        billUtils.showAdvanceDialog(repayInfo.repayAmount, repayInfo.principal,
                                repayInfo.interestFee, repayInfo.termFee, repayInfo.repaypenalty);
                    }else if (TextUtils.equals(repayType, "2")||TextUtils.equals(repayType, "5")){
                        billUtils.showOverdueDialog(repayInfo.repayAmount, repayInfo.principal,
                                repayInfo.interestFee, repayInfo.termFee, repayInfo.overdueFee);
                    }else {
                        billUtils.showPeriodDialog(repayInfo.repayAmount, repayInfo.principal,
                                repayInfo.interestFee, repayInfo.termFee);
                    }

                    break;
            }
        }
    }
}
