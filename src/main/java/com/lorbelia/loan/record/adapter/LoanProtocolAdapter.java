/*
 * Binds the sub-contract list of a loan record's details to rows that show each contract's name.
 * Between rows a divider view is drawn, and the divider is hidden only on the row at the last
 * adapter position.
 */
package com.lorbelia.loan.record.adapter;

import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Describe:协议列表适配器
 */
public class LoanProtocolAdapter extends BaseRecyclerAdapter<LoanRecordDetailsResp.SubContractList, BaseRecyclerViewHolder> {

    /**
     * The row layout is fixed to item_loan_record_protocol_sub; the given list is what the base
     * adapter binds from.
     */
    public LoanProtocolAdapter(List<LoanRecordDetailsResp.SubContractList> datas) {
        super(R.layout.item_loan_record_protocol_sub, datas);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, LoanRecordDetailsResp.SubContractList subContractList) {
        viewHolder
                .setText(R.id.tv_title, subContractList.contractName);

        // Both branches set the divider, because rows are recycled: a holder that once showed the
        // last item would otherwise keep its divider hidden at another position.
        if (viewHolder.getLayoutPosition()==getItemCount()-1){
            viewHolder.setVisible(R.id.line,false);
        }else{
            viewHolder.setVisible(R.id.line,true);
        }
    }
}
