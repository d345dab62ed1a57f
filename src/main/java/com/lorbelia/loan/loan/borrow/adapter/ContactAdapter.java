/*
 * Binds a list of contracts to item_loan_protocol rows, one contract name per row.
 */
package com.lorbelia.loan.loan.borrow.adapter;

import android.widget.TextView;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * @ClassName: ContactAdapter
 * @Description: 协议适配器
 */
public class ContactAdapter extends BaseRecyclerAdapter<ProductAttrResp.Contact, BaseRecyclerViewHolder> {

    public ContactAdapter(List<ProductAttrResp.Contact> data) {
        super(R.layout.item_loan_protocol, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder baseRecyclerViewHolder, ProductAttrResp.Contact contract) {
        TextView tvProtocol = (TextView) baseRecyclerViewHolder.getView(R.id.tv_protocol);
        // A null contractName is turned into an empty string before display.
        tvProtocol.setText(StringUtil.nullToEmpty(contract.contractName));
    }

}
