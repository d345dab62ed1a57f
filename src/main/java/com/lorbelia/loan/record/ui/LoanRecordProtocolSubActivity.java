/*
 * Lists the sub-contracts of a loan and opens a contract viewer for the one tapped. start puts the
 * list into the intent as a parcelable array list. initData reads it back under the same key and
 * hands it to the delegate, with this activity as the item click listener. An item without a
 * contract id shows a notice instead of opening anything.
 */
package com.lorbelia.loan.record.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;
import com.lorbelia.loan.record.view.LoanProtocolSubView;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

public class LoanRecordProtocolSubActivity extends BaseActivity<LoanProtocolSubView> implements BaseRecyclerAdapter.OnItemClickListener {
    private ArrayList<LoanRecordDetailsResp.SubContractList> subContracts;

    public static void start(Context context, ArrayList<LoanRecordDetailsResp.SubContractList> subContracts) {
        Intent intent = new Intent(context, LoanRecordProtocolSubActivity.class);
        // The key "data" must match the one that initData reads.
        intent.putParcelableArrayListExtra("data", subContracts);
        context.startActivity(intent);
    }

    @Override
    protected Class<LoanProtocolSubView> getDelegateClass() {
        return LoanProtocolSubView.class;
    }

    /**
     * This persistable overload only defers to the base class; the title is set in the
     * single-argument overload below.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sets the toolbar title once creation has finished.
        toolbar.setTitle(getString(R.string.repay_record_protocol_sub_title));
    }

    @Override
    protected void initData() {
        super.initData();
        subContracts = getIntent().getParcelableArrayListExtra("data");
        delegate.setupList(subContracts, this);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The item is taken from the adapter, so it matches the row that was tapped.
        LoanRecordDetailsResp.SubContractList contractList = (LoanRecordDetailsResp.SubContractList) adapter.getItem(position);
        // An empty or null contract id shows a confirm-only alert and stops; otherwise the
        // contract viewer opens with that id.
        if (TextUtils.isEmpty(contractList.contractId)) {
            showConfirmAlert(getString(R.string.repay_record_protocol_tips), ResourceUtils.getString(R.string.btn_confirm), null);
            return;
        }
        LoanContractActivity.start(this, contractList.contractId);
    }
}
