/*
 * Collects the uploaded attachment URLs for one product, sends them as a DanluAttachReq and closes
 * the screen on success. refreshUi, an override of the base activity, has two checks. First
 * showPopup must find URLs in the business-site and business-licence parts, and then isAllUploaded
 * must hold. Only after both does it call hasNoNetUrl, which groups each part's netUrl list by
 * type code, sends the request and records an analytics point. That point carries the URL count
 * and the time elapsed since onExtrasReady. productNo and channel come from the intent built by
 * start, and onDestroy reuses productNo for reportPoint.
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
import com.lorbelia.loan.attachment.model.vo.DanluAttachReq;
import com.lorbelia.loan.attachment.page.DanluAttachmentPage;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DanLuAttachmentActivity extends AttachmentBaseActivity<DanluAttachmentPage> {

    private String productNo;

    private String channel;

    /**
     * Total number of URLs in the request being sent. It is set before the upload and read in its
     * callback for the analytics point.
     */
    private int attachmentCount = 0;

    /**
     * Both values travel as intent extras under the keys productNo and channel, which
     * onExtrasReady reads back under the same keys.
     */
    public static void start(Context context, String productNo, String channel) {
        Intent intent = new Intent(context, DanLuAttachmentActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected Class<DanluAttachmentPage> getDelegateClass() {
        return DanluAttachmentPage.class;
    }

    @Override
    protected void onExtrasReady(Bundle bundle) {
        super.onExtrasReady(bundle);
        productNo = bundle.getString("productNo");
        channel = bundle.getString("channel");
        // Start of the timing window. The upload callback subtracts this from the current time to
        // get the elapsed milliseconds it reports.
        startTime = System.currentTimeMillis();
    }

    /**
     * Builds and sends the upload request, and refreshUi calls it only after both of its checks
     * pass. Each list starts empty, so a type with no matching part is sent as an empty list and
     * adds zero to the count.
     */
    private void hasNoNetUrl() {
        showDefaultLoading();
        AttachmentPresenter presenter = new AttachmentPresenter();
        DanluAttachReq danluAttachReq = new DanluAttachReq();
        danluAttachReq.productNo = productNo;

        List<String> businessLicenseUrlList = new ArrayList<>();
        List<String> storeUrlList = new ArrayList<>();
        List<String> marriageCertificateUrlList = new ArrayList<>();
        List<String> residenceBookletUrlList = new ArrayList<>();
        List<String> othersUrlList = new ArrayList<>();
        // Each part replaces the list for its type code, so if two parts share a code the later
        // one wins. MARRIAGE_PASSPORT parts fill residenceBookletUrlList, and parts with any other
        // code are ignored.
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.BUSINESS_LICENSE.type)) {
                businessLicenseUrlList = delegate.partBeans.valueAt(i).netUrl;
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.BUSINESS_FIELD.type)) {
                storeUrlList = delegate.partBeans.valueAt(i).netUrl;
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.MARRIAGE_PASSPORT.type)) {
                residenceBookletUrlList = delegate.partBeans.valueAt(i).netUrl;
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.MARRIAGE_CERTIFICATE.type)) {
                marriageCertificateUrlList = delegate.partBeans.valueAt(i).netUrl;
            } else if (TextUtils.equals(delegate.partBeans.valueAt(i).typeCode, AttachmentType.OTHER.type)) {
                othersUrlList = delegate.partBeans.valueAt(i).netUrl;
            }
        }
        // Example: licence 2, store 1, others 3 and no marriage parts gives 2 + 1 + 0 + 0 + 3 = 6.
        attachmentCount = businessLicenseUrlList.size() + storeUrlList.size() + marriageCertificateUrlList.size() + residenceBookletUrlList.size() + othersUrlList.size();
        danluAttachReq.businessLicenseUrlList = businessLicenseUrlList;
        danluAttachReq.storeUrlList = storeUrlList;
        danluAttachReq.marriageCertificateUrlList = marriageCertificateUrlList;
        danluAttachReq.residenceBookletUrlList = residenceBookletUrlList;
        danluAttachReq.othersUrlList = othersUrlList;
        // The subscription is bound to the DESTROY event, so the result callback is dropped if the
        // screen is destroyed before the response arrives.
        presenter.uploadDanluAttach(danluAttachReq).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<SuperResp>) resp -> {
                    dismissDialog();
                    // Elapsed milliseconds since onExtrasReady. They are reported with the count,
                    // success flag and error message whether or not the upload succeeded.
                    long point = (System.currentTimeMillis() - startTime);
                    AttachmentPointApi.getInstance().setPointAttachment(productNo, "授信", attachmentCount, point, resp.success, resp.errMsg);
                    if (resp.success) {
                        // Only channel "1" posts the DataResult event with code 6.
                        // TextUtils.equals treats a null channel as no match.
                        if (TextUtils.equals(channel, "1")) {
                            EventBus.getDefault().post(new DataResult<>(6));
                        }
                        finish();
                    } else {
                        // On failure the screen stays open and shows the server's error message.
                        showMessage(resp.errMsg);
                    }
                });
    }

    /**
     * Returns false at the first business-site or business-licence part whose netUrl list is
     * empty. Otherwise it returns true, including when neither type is present at all.
     */
    private boolean showPopup() {
        boolean bizNetUrlFlag = false;
        for (int j = 0; j < delegate.partBeans.size(); j++) {
            if (TextUtils.equals(delegate.partBeans.valueAt(j).typeCode, AttachmentType.BUSINESS_FIELD.type) ||
                    TextUtils.equals(delegate.partBeans.valueAt(j).typeCode, AttachmentType.BUSINESS_LICENSE.type)) {
                if (delegate.partBeans.valueAt(j).netUrl.isEmpty()) {
                    return bizNetUrlFlag;
                }
            }
        }
        bizNetUrlFlag = true;
        return bizNetUrlFlag;
    }

    @Override
    protected void refreshUi() {
        // The business-part check runs before isAllUploaded, so missing business URLs show
        // attachment_danlu_info even when other uploads are also incomplete.
        boolean hasNoNetUrl = showPopup();
        if (hasNoNetUrl) {
            if (isAllUploaded()) {
                hasNoNetUrl();
            } else {
                showMessage(ResourceUtils.getString(R.string.upload_attach_fail));
            }
        } else {
            showMessage(ResourceUtils.getString(R.string.attachment_danlu_info));
        }
    }

    @Override
    protected BaseActivity.ToolBarStyle getToolBarStyle() {
        return BaseActivity.ToolBarStyle.WHITE;
    }

    @Override
    protected void onDestroy() {
        // Reports with productNo before the base teardown runs.
        reportPoint(productNo);
        super.onDestroy();
    }
}
