/*
 * Shows credit entries from KyhInfo as rows of the same item layout the contract adapter uses.
 * Each entry's name goes into tv_name when the base adapter binds a row.
 */
package com.lorbelia.fastbill.home.adapter;

import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.KyhInfo;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class CreditAgreementAdapter extends BaseRecyclerAdapter<KyhInfo.KyhCredit, BaseRecyclerViewHolder> {

    public CreditAgreementAdapter(List<KyhInfo.KyhCredit> data) {
        super(R.layout.item_credit_agreement_fast_bill, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, KyhInfo.KyhCredit kyhCredit) {
        holder.setText(R.id.tv_name, kyhCredit.name);
    }
}
