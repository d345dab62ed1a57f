/*
 * Binds a list of loan purposes to rows in the item_loan_purpose layout. Each row shows only the
 * purpose's itemName in its title view.
 */
package com.lorbelia.loan.record.adapter;

import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class LoanPurposeAdapter extends BaseRecyclerAdapter<LoanRecordDetailsResp.LoanPurpose, BaseRecyclerViewHolder> {

    public LoanPurposeAdapter(List<LoanRecordDetailsResp.LoanPurpose> datas) {
        super(R.layout.item_loan_purpose, datas);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, LoanRecordDetailsResp.LoanPurpose book) {
        // The parameter named book is a LoanPurpose item; only itemName is read from it.
        viewHolder
                .setText(R.id.tv_title, book.itemName);
    }

}
