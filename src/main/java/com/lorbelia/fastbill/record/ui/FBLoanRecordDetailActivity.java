/*
 * Shows the details of one loan record. start passes a transaction id as an extra, onExtrasReady
 * stores it, and initData then requests the details through RecordService. The response is kept in
 * detailResp and handed to the BorrowDetailPage delegate, which gets this activity as its click
 * listener only after data has arrived. Clicks then open either the repayment plan or the
 * extra-info screen from the stored response.
 */
package com.lorbelia.fastbill.record.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.fastbill.record.view.BorrowDetailPage;
import com.lorbelia.fastbill.record.model.RecordService;
import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryReq;
import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryResp;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;

import io.reactivex.functions.Consumer;

public class FBLoanRecordDetailActivity extends BaseActivity<BorrowDetailPage> implements View.OnClickListener {

    //交易流水号
    private String recordTxnId;
    private BorrowDetailQueryResp detailResp;

    /**
     * The key "txnId" must match the one read in onExtrasReady.
     */
    public static void start(Context context, String recordTxnId) {
        Intent intent = new Intent(context, FBLoanRecordDetailActivity.class);
        intent.putExtra("txnId", recordTxnId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        loadDetail();
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        recordTxnId = extras.getString("txnId");
    }

    private void loadDetail() {
        showDefaultLoading();
        RecordService service = new RecordService();
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a
        // response that arrives late is not delivered to a destroyed screen.
        service.fetchBorrowDetails(new BorrowDetailQueryReq(recordTxnId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BorrowDetailQueryResp>() {
                    @Override
                    public void accept(BorrowDetailQueryResp borrowDetailQueryResp) throws Exception {
                        handleResponse(borrowDetailQueryResp);
                    }

                    public void handleResponse(BorrowDetailQueryResp response) throws Exception {
                        dismissDialog();
                        // A successful response with null data shows nothing and does not register
                        // this activity as the delegate's click listener.
                        if (response.success) {
                            if (response.data != null) {
                                FBLoanRecordDetailActivity.this.detailResp = response;
                                delegate.showDetail(response);
                                delegate.setClickListener(FBLoanRecordDetailActivity.this);
                            }
                        } else {
                            showMessage(response.errMsg);
                        }
                    }
                });
    }

    @Override
    protected Class<BorrowDetailPage> getDelegateClass() {
        return BorrowDetailPage.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_repayPlan:
                if (detailResp.data.stageList != null) {
                    // needRepayAmt is made null-safe here. The text after the first full-width
                    // colon is passed as the total: for example, "Due：1200.00" gives "1200.00".
                    // With no colon, indexOf returns -1, so substring(0) keeps the whole string.
                    String totalAmount = StringUtil.nullToEmpty(detailResp.data.needRepayAmt);
                    FBRepaymentPlanActivity.start(this, detailResp.data.stageList,
                            totalAmount.substring(totalAmount.indexOf("：") + 1));
                }
                break;
            case R.id.tv_details:
                if (detailResp != null)
                    FBLoanRecordDetailInfoActivity.start(this, detailResp.data.moreInfo);
                break;
            default:
                break;
        }
    }
}
