/*
 * Submits loan-purpose proof files for one loan application, together with the purpose code and
 * description, then closes on success. refreshUi sends the request through showPopup only when two
 * conditions hold: hasNoNetUrl finds a non-empty netUrl list in every part, and isAllUploaded is
 * true. Any other state shows upload_attach_fail. On success it logs an analytics point and posts
 * a DataResult event before finishing.
 */
package com.lorbelia.loan.attachment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.analytics.AttachmentPointApi;
import com.lorbelia.loan.attachment.model.AttachmentPresenter;
import com.lorbelia.loan.attachment.model.vo.AddLoanPurposeAuthReq;
import com.lorbelia.loan.attachment.page.EloanAttachmentPage;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;

/**
 * 借款用途证明
 */
public class ELoanAttachmentActivity extends AttachmentBaseActivity<EloanAttachmentPage> {

    /**
     * Filled from intent extras by onExtrasReady. When the bundle is null, all four fields stay
     * null and the request is built with nulls.
     */
    private String loanApplyId;
    private String productNo;
    private String loanPurposeCode;
    private String loanPurposeDesc;

    private int attachmentCount = 0;

    /**
     * Extras use the keys loanApplyId, productNo, loan_purpose_code and loan_purpose_desc,
     * matching what onExtrasReady reads.
     */
    public static void start(Context context, String loanApplyId, String productNo, String loanPurposeCode, String loanPurposeDesc) {
        Intent intent = new Intent(context, ELoanAttachmentActivity.class);
        intent.putExtra("loanApplyId", loanApplyId);
        intent.putExtra("productNo", productNo);
        intent.putExtra("loan_purpose_code", loanPurposeCode);
        intent.putExtra("loan_purpose_desc", loanPurposeDesc);
        context.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle bundle) {
        super.onExtrasReady(bundle);
        if (bundle != null) {
            loanApplyId = bundle.getString("loanApplyId");
            productNo = bundle.getString("productNo");
            loanPurposeCode = bundle.getString("loan_purpose_code");
            loanPurposeDesc = bundle.getString("loan_purpose_desc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("借款用途证明");
    }

    @Override
    protected void refreshUi() {
        boolean hasNoNetUrl = hasNoNetUrl();
        if (hasNoNetUrl) {
            if (isAllUploaded()) {
                showPopup();
            } else {
                showMessage(ResourceUtils.getString(R.string.upload_attach_fail));
            }
        } else {
            showMessage(ResourceUtils.getString(R.string.upload_attach_fail));
        }
    }

    /**
     * Returns false as soon as any part has an empty netUrl list, and true otherwise. With no
     * parts at all the loop is skipped and the result is true.
     */
    private boolean hasNoNetUrl() {
        boolean result = false;
        for (int j = 0; j < delegate.partBeans.size(); j++) {
            if (delegate.partBeans.valueAt(j).netUrl.isEmpty()) {
                return result;
            }
        }
        result = true;
        return result;
    }

    @Override
    protected Class<EloanAttachmentPage> getDelegateClass() {
        return EloanAttachmentPage.class;
    }

    private void showPopup() {
        showDefaultLoading();
        AttachmentPresenter presenter = new AttachmentPresenter();
        List<String> netUrl = new ArrayList<>();
        // Each pass overwrites netUrl, so only the last part's list is sent and counted. With one
        // part that is its full list, and with no parts it is an empty list.
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            netUrl = delegate.partBeans.valueAt(i).netUrl;
        }
        attachmentCount = netUrl.size();
        AddLoanPurposeAuthReq request = new AddLoanPurposeAuthReq();
        request.loanApplyId = loanApplyId;
        request.loanPurposeFile = netUrl;
        request.loanPurposeCode = loanPurposeCode;
        request.loanPurposeDesc = loanPurposeDesc;
        // Work is subscribed on the io scheduler and the callback runs on the main thread, where
        // the dialog, toast and finish calls inside it must run.
        presenter.addLoanPurposeAuth(request).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<SuperResp>) resp -> {
                    dismissDialog();
                    // startTime is inherited from the base activity here. The difference is the
                    // elapsed milliseconds sent with the analytics point.
                    long point = (System.currentTimeMillis() - startTime);
                    AttachmentPointApi.getInstance().setPointAttachment(productNo, "贷后证明", attachmentCount, point, resp.success, resp.errMsg);
                    if (resp.success) {
                        // Every success posts this event with code 100010 before the screen
                        // finishes.
                        EventBus.getDefault().post(new DataResult<>(100010));
                        finish();
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Reports with productNo before the base teardown runs.
        reportPoint(productNo);
        super.onDestroy();
    }
}
