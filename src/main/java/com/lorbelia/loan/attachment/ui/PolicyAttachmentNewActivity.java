/*
 * Collects six kinds of proof URLs for one product and submits them as a PolicyAttachReq.
 * refreshUi checks only isAllUploaded, with no per-type netUrl requirement, and then calls
 * hasNoNetUrl. That method groups each part's URLs by type code, sends the request and records an
 * analytics point with the count and elapsed time. On success it posts an event for channel "1"
 * and finishes.
 */
package com.lorbelia.loan.attachment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.analytics.AttachmentPointApi;
import com.lorbelia.loan.attachment.enumstate.AttachmentType;
import com.lorbelia.loan.attachment.model.AttachmentPresenter;
import com.lorbelia.loan.attachment.model.vo.PolicyAttachReq;
import com.lorbelia.loan.attachment.page.PolicyAttachmentNewPage;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PolicyAttachmentNewActivity extends AttachmentBaseActivity<PolicyAttachmentNewPage> {

    private String productNo;

    private String channel;

    /**
     * URL total of the request being sent, read in the callback for the analytics point.
     */
    private int attachmentCount = 0;

    public static void start(Context context, String productNo, String channel) {
        Intent intent = new Intent(context, PolicyAttachmentNewActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected Class<PolicyAttachmentNewPage> getDelegateClass() {
        return PolicyAttachmentNewPage.class;
    }

    @Override
    protected void onExtrasReady(Bundle bundle) {
        super.onExtrasReady(bundle);
        productNo = bundle.getString("productNo");
        channel = bundle.getString("channel");
    }

    /**
     * Each list starts empty, so a type with no part is sent as an empty list and adds zero to the
     * count.
     */
    private void hasNoNetUrl() {
        showDefaultLoading();
        AttachmentPresenter presenter = new AttachmentPresenter();

        List<String> othersUrl = new ArrayList<>();
        List<String> proofOfEmployment = new ArrayList<>();
        List<String> localTaxUrl = new ArrayList<>();
        List<String> scoreProofUrl = new ArrayList<>();
        List<String> earningsUrl = new ArrayList<>();
        List<String> marryUrl = new ArrayList<>();

        // By type code: OTHER goes to othersUrl, BUSINESS_LICENSE to proofOfEmployment,
        // JOB_CERTIFICATE to localTaxUrl, CAPITAL_PROOF_PIC to scoreProofUrl, INCOME_CERTIFICATE
        // to earningsUrl and MARRIAGE_CERTIFICATE to marryUrl. A repeated code keeps the last
        // part's list.
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.OTHER.type)) {
                othersUrl = delegate.partBeans.valueAt(i).netUrl;
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.BUSINESS_LICENSE.type)) {
                proofOfEmployment = delegate.partBeans.valueAt(i).netUrl;
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.JOB_CERTIFICATE.type)) {
                localTaxUrl = delegate.partBeans.valueAt(i).netUrl;
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.CAPITAL_PROOF_PIC.type)) {
                scoreProofUrl = delegate.partBeans.valueAt(i).netUrl;
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.INCOME_CERTIFICATE.type)) {
                earningsUrl = delegate.partBeans.valueAt(i).netUrl;
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.MARRIAGE_CERTIFICATE.type)) {
                marryUrl = delegate.partBeans.valueAt(i).netUrl;
            }
        }
        // Example: others 1, licence 2, job 0, capital 1, income 0 and marriage 0 gives 4.
        attachmentCount = othersUrl.size()+ proofOfEmployment.size()+ localTaxUrl.size()
                + scoreProofUrl.size()+ earningsUrl.size() + marryUrl.size();
        // The constructor takes four lists. The income and marriage lists are assigned as fields
        // afterwards.
        PolicyAttachReq request = new PolicyAttachReq(productNo, othersUrl, proofOfEmployment, localTaxUrl, scoreProofUrl);
        request.earningProofUrlList = earningsUrl;
        request.marriageCertificateUrlList = marryUrl;
        // No schedulers are set here, and the subscription is dropped at DESTROY.
        presenter.uploadPolicyAttach(request).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<SuperResp>) resp -> {
                    dismissDialog();
                    // Elapsed milliseconds since the inherited startTime, reported whether or not
                    // the upload succeeded.
                    long point = (System.currentTimeMillis() - startTime);
                    AttachmentPointApi.getInstance().setPointAttachment(productNo, "授信", attachmentCount, point, resp.success, resp.errMsg);
                    if (resp.success) {
                        // Only channel "1" posts DataResult code 6, and a null channel does not
                        // match.
                        if (TextUtils.equals(channel, "1")) {
                            EventBus.getDefault().post(new DataResult<>(6));
                        }
                        finish();
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
    }

    @Override
    protected void refreshUi() {
        // Only isAllUploaded gates the submit. No type needs a non-empty list here.
        if (isAllUploaded()) {
            hasNoNetUrl();
        } else {
            showMessage(ResourceUtils.getString(R.string.upload_attach_fail));
        }
    }

    @Override
    protected void onDestroy() {
        // Reports with productNo before the base teardown runs.
        reportPoint(productNo);
        super.onDestroy();
    }
}
