/*
 * Shows the full details of one loan application passed in by start, and opens its contract from a
 * single button. initData reads the loanApplyId, productNo and details extras and binds details to
 * the view; onClick picks the contract screen from what details.contract holds.
 */
package com.lorbelia.loan.record.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;
import com.lorbelia.loan.record.view.LoanRecordDetailInfoView;

/**
 * 借款详情
 */
public class LoanRecordDetailInfoActivity extends BaseActivity<LoanRecordDetailInfoView> {

    /**
     * Received as a Serializable extra under the key "content"; it is null if the intent lacked
     * it, which onClick checks.
     */
    private LoanRecordDetailsResp.LoanRecordDetails details;
    private String loanApplyId;
    private String productNo;

    public static void start(Context context, String loanApplyId, String productNo, LoanRecordDetailsResp.LoanRecordDetails details ) {
        Intent intent = new Intent(context, LoanRecordDetailInfoActivity.class);
        intent.putExtra("content", details);
        intent.putExtra("loanApplyId", loanApplyId);
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    @Override
    protected Class<LoanRecordDetailInfoView> getDelegateClass() {
        return LoanRecordDetailInfoView.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers this activity for clicks on the contract button before the data is bound.
        delegate.setOnClickListeners(this, R.id.tv_loan_contract);
        Intent intent = getIntent();
        loanApplyId = intent.getStringExtra("loanApplyId");
        productNo = intent.getStringExtra("productNo");
        details = (LoanRecordDetailsResp.LoanRecordDetails) intent.getSerializableExtra("content");
        delegate.bindDetails(details);
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_loan_contract:
                if (details != null && details.contract != null) {
                    // A non-empty sub-contract list takes priority and opens the list screen;
                    // otherwise a non-empty contractId opens the single contract image, and with
                    // neither the tap does nothing.
                    if (details.contract.subContractList != null && !details.contract.subContractList.isEmpty()){
                        LoanRecordProtocolSubActivity.start(this, details.contract.subContractList);
                    } else if (!TextUtils.isEmpty(details.contract.contractId)){
                        LoanContractActivity.start(this, details.contract.contractId);
                    }
                }
                break;
        }
    }
}
