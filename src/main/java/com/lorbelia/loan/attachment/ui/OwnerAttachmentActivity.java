/*
 * Collects capital, income, job and marriage proof URLs for one product and submits them as an
 * OwnerAttachReq. refreshUi first runs hasNoNetUrl, which requires a non-empty capital proof plus
 * at least one of job or income proof. If that passes and isAllUploaded holds,
 * requestCameraPermission sends the request. Otherwise showPopup decides which failure message to
 * show. The upload callback records an analytics point, posts a DataResult event for channel "1"
 * and closes the screen.
 */
package com.lorbelia.loan.attachment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.analytics.AttachmentPointApi;
import com.lorbelia.loan.attachment.enumstate.AttachmentType;
import com.lorbelia.loan.attachment.model.AttachmentPresenter;
import com.lorbelia.loan.attachment.model.vo.OwnerAttachReq;
import com.lorbelia.loan.attachment.page.OwnerAttachmentPage;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;

public class OwnerAttachmentActivity extends AttachmentBaseActivity<OwnerAttachmentPage> {

    private String channel;

    private String productNo;

    /**
     * URL total of the request being sent, read in the callback for the analytics point.
     */
    private int attachmentCount = 0;

    /**
     * Sets no channel extra, so channel reads back null and the success event is not posted.
     */
    public static void startWithProductNo(Context context, String productNo) {
        Intent intent = new Intent(context, OwnerAttachmentActivity.class);
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    /**
     * Sets the channel extra as well. Only the value "1" makes the upload callback post its event.
     */
    public static void startWithChannel(Context context, String channel, String productNo) {
        Intent intent = new Intent(context, OwnerAttachmentActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("填写申请资料");
    }

    @Override
    protected BaseActivity.ToolBarStyle getToolBarStyle() {
        return BaseActivity.ToolBarStyle.WHITE;
    }

    @Override
    protected void onExtrasReady(Bundle bundle) {
        // A missing key yields null for either field.
        channel = bundle.getString("channel");
        productNo = bundle.getString("productNo");
    }

    @Override
    protected Class<OwnerAttachmentPage> getDelegateClass() {
        return OwnerAttachmentPage.class;
    }

    @Override
    protected void refreshUi() {
        boolean hasNoNetUrl = hasNoNetUrl();
        if (hasNoNetUrl) {
            if (isAllUploaded()) {
                requestCameraPermission();
            } else {
                showMessage(ResourceUtils.getString(R.string.upload_attach_fail));
            }
        } else {
            // Reached when the capital proof is missing, or when both job and income proofs are
            // empty. showPopup is true only when both are empty, which gives upload_attach_fail_2.
            // Otherwise at least one of them is present or its part is absent, so the capital
            // proof is what failed and upload_attach_fail_1 is shown.
            boolean workFlag = showPopup();
            if (workFlag) {
                showMessage(ResourceUtils.getString(R.string.upload_attach_fail_2));
            } else {
                showMessage(ResourceUtils.getString(R.string.upload_attach_fail_1));
            }
        }
    }

    /**
     * The job and income flags are true when that part's list is empty, and they stay false if the
     * part is absent, so a missing part counts as satisfied. fundsFlag starts false, so a missing
     * capital part makes the result false.
     */
    private boolean hasNoNetUrl() {
        boolean result = false;
        boolean workFlag = false;
        boolean workInFlag = false;
        boolean fundsFlag = false;
        for (int j = 0; j < delegate.partBeans.size(); j++) {
            List<String> netUrl = delegate.partBeans.valueAt(j).netUrl;
            if (TextUtils.equals(delegate.partBeans.valueAt(j).typeCode, AttachmentType.JOB_CERTIFICATE.type)) {
                workFlag = netUrl.isEmpty();
            } else if (TextUtils.equals(delegate.partBeans.valueAt(j).typeCode, AttachmentType.INCOME_CERTIFICATE.type)) {
                workInFlag = netUrl.isEmpty();
            } else if (TextUtils.equals(delegate.partBeans.valueAt(j).typeCode, AttachmentType.CAPITAL_PROOF_PIC.type)) {
                fundsFlag = !netUrl.isEmpty();
                if (!fundsFlag) {
                    // An empty capital proof makes the result false whatever the remaining parts
                    // hold, so scanning stops here.
                    break;
                }
            }
        }
        // Job or income proof must be present, and the capital proof is required
        if ((!workFlag || !workInFlag) && fundsFlag) {
            // Example: job empty, income with 2 URLs and capital with 1 gives (false || true) &&
            // true, so the result is true.
            result = true;
        }
        return result;
    }

    /**
     * Rescans every part without stopping and returns true only when the job and income parts both
     * exist with empty lists.
     */
    private boolean showPopup() {
        boolean workFlag = false;
        boolean workInFlag = false;
        boolean result = false;
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.JOB_CERTIFICATE.type)) {
                workFlag = delegate.partBeans.valueAt(i).netUrl.isEmpty();
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.INCOME_CERTIFICATE.type)) {
                workInFlag = delegate.partBeans.valueAt(i).netUrl.isEmpty();
            }
        }
        if (workFlag && workInFlag) {
            result = true;
        }
        return result;
    }

    /**
     * Builds and sends the upload request, and refreshUi calls it only after both of its checks
     * pass. Lists start empty, so an absent type is sent empty and counts zero.
     */
    private void requestCameraPermission() {
        showDefaultLoading();
        AttachmentPresenter presenter = new AttachmentPresenter();
        List<String> fundsUrl = new ArrayList<>();
        List<String> earningsUrl = new ArrayList<>();
        List<String> workUrl = new ArrayList<>();
        List<String> marryUrl = new ArrayList<>();
        // A later part with the same type code replaces the earlier list, and parts with other
        // codes are ignored.
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.JOB_CERTIFICATE.type)) {
                workUrl = delegate.partBeans.valueAt(i).netUrl;
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.INCOME_CERTIFICATE.type)) {
                earningsUrl = delegate.partBeans.valueAt(i).netUrl;
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.CAPITAL_PROOF_PIC.type)) {
                fundsUrl = delegate.partBeans.valueAt(i).netUrl;
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.MARRIAGE_CERTIFICATE.type)) {
                marryUrl = delegate.partBeans.valueAt(i).netUrl;
            }
        }
        // Example: capital 1, income 2, job 0 and marriage 1 gives 4.
        attachmentCount = fundsUrl.size() + earningsUrl.size() + workUrl.size() + marryUrl.size();
        OwnerAttachReq request = new OwnerAttachReq(productNo, fundsUrl, earningsUrl, workUrl, marryUrl);
        // Subscribed on a new thread with the callback on the main thread, and bound to DESTROY so
        // the callback is dropped once the screen is destroyed.
        presenter.uploadOwnerAttach(request).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<SuperResp>) resp -> {
                    dismissDialog();
                    long point = (System.currentTimeMillis() - startTime);
                    AttachmentPointApi.getInstance().setPointAttachment(productNo, "授信", attachmentCount, point, resp.success, resp.errMsg);
                    if (resp.success) {
                        // Only channel "1", as set through startWithChannel, posts DataResult code
                        // 6. A null channel does not match.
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
    protected void onDestroy() {
        // Reports with productNo before the base teardown runs.
        reportPoint(productNo);
        super.onDestroy();
    }
}
