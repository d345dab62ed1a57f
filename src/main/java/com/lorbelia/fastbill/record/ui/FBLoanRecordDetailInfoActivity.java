/*
 * Displays the extra information of a loan record and its contracts. The MoreInfoBean arrives as a
 * Parcelable extra and is shown by BorrowDetailInfoPage. Tapping the contract view opens an
 * AgreementPopup listing moreInfo.contract. Picking an entry opens that contract's url and name in
 * LoanProtocalH5Activity, then closes the popup.
 */
package com.lorbelia.fastbill.record.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorbelia.fastbill.home.popup.AgreementPopup;
import com.lorbelia.fastbill.record.view.BorrowDetailInfoPage;
import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryResp;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.ui.LoanProtocalH5Activity;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

public class FBLoanRecordDetailInfoActivity extends BaseActivity<BorrowDetailInfoPage>
        implements BaseRecyclerAdapter.OnItemClickListener {


    private AgreementPopup contractDialog;
    public BorrowDetailQueryResp.MoreInfoBean moreInfo;

    public static void start(Context context, BorrowDetailQueryResp.MoreInfoBean moreInfo) {
        Intent intent = new Intent(context, FBLoanRecordDetailInfoActivity.class);
        intent.putExtra("repay_plan_list", moreInfo);
        context.startActivity(intent);
    }

    @Override
    protected Class<BorrowDetailInfoPage> getDelegateClass() {
        return BorrowDetailInfoPage.class;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.tv_loan_detail_contract);

        // The extra key "repay_plan_list" must match the one used in start.
        moreInfo = getIntent().getParcelableExtra("repay_plan_list");
        delegate.showMoreInfo(moreInfo);
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_loan_detail_contract:
                showContracts();
                break;
            default:
                break;
        }
    }

    private void showContracts() {
        // When there are no contracts nothing is shown, and the popup is not created.
        if (moreInfo.contract == null || moreInfo.contract.isEmpty()) {
            return;
        }
        // Built on the first tap and reused afterwards, anchored to the delegate's contractView.
        if (contractDialog == null) {
            contractDialog = new AgreementPopup(this, this, moreInfo.contract, true);
        }
        contractDialog.show(delegate.contractView);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // position indexes moreInfo.contract, the same list given to the popup.
        LoanProtocalH5Activity.start(this, moreInfo.contract.get(position).url, moreInfo.contract.get(position).name);
        contractDialog.dismiss();
    }
}
