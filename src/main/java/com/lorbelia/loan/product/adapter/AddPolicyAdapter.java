/*
 * Binds each policy entry into an item_add_policy row. The insurer name goes in tv_label, and
 * tv_state gets one of three strings chosen from the entry's type and flag codes.
 */
package com.lorbelia.loan.product.adapter;

import com.lorbelia.loan.R;
import com.lorbelia.loan.product.model.vo.QueryPolicyListResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class AddPolicyAdapter extends BaseRecyclerAdapter<QueryPolicyListResp.PolicyList, BaseRecyclerViewHolder> {
    public AddPolicyAdapter(List<QueryPolicyListResp.PolicyList> data) {
        super(R.layout.item_add_policy, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, QueryPolicyListResp.PolicyList item) {
        helper.setText(R.id.tv_label, item.insuranceCompanyName);
        // Only insurers of type "1" are checked against authorizationFlag. For them the row shows
        // the to-authorize text until that flag is "1". Any other type goes straight to the
        // attachment check.
        if (item.insuranceCompanyType.equals("1")) {
            if (item.authorizationFlag.equals("1")) {
                // attachmentFlag "1" shows the modify text and any other value shows the
                // add-policy prompt. For example, type "1", authorization "1" and attachment "0"
                // gives add_policy_tip3.
                helper.setText(R.id.tv_state, item.attachmentFlag.equals("1") ? R.string.modify : R.string.add_policy_tip3);
            } else {
                helper.setText(R.id.tv_state, R.string.setting_personal_to_authorize);
            }
        } else {
            helper.setText(R.id.tv_state, item.attachmentFlag.equals("1") ? R.string.modify : R.string.add_policy_tip3);
        }
    }
}
