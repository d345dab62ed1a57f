/*
 * Shows a loan contract as an image through two chained requests: initData reads the contractId
 * extra put by start, loadContract asks for the contract to get its file id, and loadContractPic
 * asks for that file's picture and hands its URI to the BigImageView. A loading dialog covers both
 * steps, and a failed reply at either step switches the view to its failure layout and shows the
 * server's errMsg.
 */
package com.lorbelia.loan.record.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorbelia.framework.BiggerImage.BigImageView;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.RecordRepository;
import com.lorbelia.loan.record.model.vo.ContractPicReq;
import com.lorbelia.loan.record.model.vo.ContractPicResp;
import com.lorbelia.loan.record.model.vo.ContractReq;
import com.lorbelia.loan.record.model.vo.ContractResp;
import com.lorbelia.loan.record.view.LoanContractView;

import io.reactivex.functions.Consumer;

/**
 * 贷款合同
 */
public class LoanContractActivity extends BaseActivity<LoanContractView> {

    /**
     * Set once from the intent in initData and reused by both requests.
     */
    private String contractId;

    public static void start(Context context, String contractId) {
        Intent intent = new Intent(context, LoanContractActivity.class);
        intent.putExtra("contractId", contractId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // getExtras() must be non-null, which holds when the activity is opened through start.
        this.contractId = getIntent().getExtras().getString("contractId");
        loadContract();
    }

    private void loadContract() {
        showDefaultLoading();
        RecordRepository recordModel = new RecordRepository();
        // Both subscriptions end at the DESTROY event, so no callback runs against a destroyed
        // activity.
        recordModel.queryContract(new ContractReq(contractId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ContractResp>() {
                    @Override
                    public void accept(ContractResp contractResp) throws Exception {
                        // A null reply only closes the dialog and leaves the image view untouched.
                        if (contractResp == null){
                            dismissDialog();
                        } else if (contractResp.success) {
                            // The dialog is left up here; loadContractPic calls showDefaultLoading
                            // again before its own request and dismisses it when that reply
                            // arrives.
                            loadContractPic(contractResp.data.contractFile);
                        } else {
                            BigImageView bigimageview = delegate.getView(R.id.bigImageView);
                            bigimageview.showFailureLayout();
                            showMessage(contractResp.errMsg);
                            dismissDialog();
                        }
                    }
                });
    }

    private void loadContractPic(String contractFileId) {
        showDefaultLoading();
        RecordRepository recordModel = new RecordRepository();
        recordModel.queryContractPic(new ContractPicReq(contractId, contractFileId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ContractPicResp>() {
                    @Override
                    public void accept(ContractPicResp contractResp) throws Exception {
                        // Dismissed first, so the dialog closes whether the reply is null, a
                        // success or a failure.
                        dismissDialog();
                        if (contractResp != null) {
                            BigImageView bigimageview = delegate.getView(R.id.bigImageView);
                            if (contractResp.success) {
                                bigimageview.showImage(Uri.parse(contractResp.data.contractPicFile));
                            } else {
                                bigimageview.showFailureLayout();
                                showMessage(contractResp.errMsg);
                            }
                        }
                    }
                });
    }

    @Override
    protected Class<LoanContractView> getDelegateClass() {
        return LoanContractView.class;
    }
}
