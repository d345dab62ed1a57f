/*
 * Shows a list of contract entries from a borrow-detail response as rows of the agreement-list
 * item layout. When the base adapter binds a row it calls convert, which writes that entry's name
 * into tv_name.
 */
package com.lorbelia.fastbill.home.adapter;

import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryResp;
import com.lorbelia.loan.R;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class ContractAgreementAdapter extends BaseRecyclerAdapter<BorrowDetailQueryResp.ContractBean, BaseRecyclerViewHolder> {

    public ContractAgreementAdapter(List<BorrowDetailQueryResp.ContractBean> data) {
        super(R.layout.item_credit_agreement_fast_bill, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, BorrowDetailQueryResp.ContractBean contractBean) {
        holder.setText(R.id.tv_name, contractBean.name);
    }
}
