/*
 * Binds sub-contract entries to item_loan_protocol_sub rows, showing each contract name with a
 * divider under every row but the last.
 */
package com.lorbelia.loan.loan.borrow.adapter;

import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * @ClassName: SubContractAdapter
 * @Description: 子协议适配器
 */
public class SubContractAdapter extends BaseRecyclerAdapter<ProductAttrResp.SubContractList, BaseRecyclerViewHolder> {

    public SubContractAdapter(List<ProductAttrResp.SubContractList> data) {
        super(R.layout.item_loan_protocol_sub, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder viewHolder, ProductAttrResp.SubContractList item) {
        viewHolder.setText(R.id.tv_title, item.contractName);
        // Visibility is set in both branches because holders are reused. A row that was once last
        // would otherwise keep its divider hidden after more items follow it.
        if(viewHolder.getLayoutPosition()==getItemCount()-1){
            viewHolder.setVisible(R.id.line,false);
        }else{
            viewHolder.setVisible(R.id.line,true);
        }
    }

}
