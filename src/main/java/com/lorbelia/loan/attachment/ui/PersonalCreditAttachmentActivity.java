/*
 * Submits credit report images for one product as a PersonalCreditReq. refreshUi requires a
 * non-empty netUrl list in every part, and isAllUploaded to hold, before showPopup sends the
 * request. Otherwise it shows upload_attach_fail. On success it also closes PersonalCreditActivity
 * through AppManager, posts an event for channel "1" and finishes.
 */
package com.lorbelia.loan.attachment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.analytics.AttachmentPointApi;
import com.lorbelia.loan.attachment.model.AttachmentPresenter;
import com.lorbelia.loan.attachment.model.vo.PersonalCreditReq;
import com.lorbelia.loan.attachment.page.PersonalCreditAttachmentPage;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.credit.ui.PersonalCreditActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalCreditAttachmentActivity extends AttachmentBaseActivity<PersonalCreditAttachmentPage> {

    private String channel;

    private String productNo;

    /**
     * URL total of the request being sent, read in the callback for the analytics point.
     */
    private int attachmentCount = 0;

    /**
     * Extras use the keys channel and productNo, which onExtrasReady reads back.
     */
    public static void start(Context context, String productNo, String channel) {
        Intent intent = new Intent(context, PersonalCreditAttachmentActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    @Override
    protected Class<PersonalCreditAttachmentPage> getDelegateClass() {
        return PersonalCreditAttachmentPage.class;
    }

    @Override
    protected void onExtrasReady(Bundle bundle) {
        super.onExtrasReady(bundle);
        channel = bundle.getString("channel");
        productNo = bundle.getString("productNo");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceUtils.getString(R.string.credit_report_title));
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
     * Returns false at the first part with an empty netUrl list, and true otherwise. With no parts
     * the loop is skipped and the result is true.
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

    private void showPopup() {
        showDefaultLoading();
        AttachmentPresenter presenter = new AttachmentPresenter();
        List<String> netUrl = new ArrayList<>();
        // Each pass overwrites netUrl, so only the last part's list is sent and counted. With no
        // parts an empty list goes out.
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            netUrl = delegate.partBeans.valueAt(i).netUrl;
        }
        attachmentCount = netUrl.size();
        PersonalCreditReq request = new PersonalCreditReq(productNo, netUrl);
        // No schedulers are set here, so the threads come from the observable the presenter
        // returns. The subscription is dropped at DESTROY.
        presenter.uploadPersonalCredit(request).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<SuperResp>) resp -> {
                    dismissDialog();
                    long point = (System.currentTimeMillis() - startTime);
                    AttachmentPointApi.getInstance().setPointAttachment(productNo, "授信", attachmentCount, point, resp.success, resp.errMsg);
                    if (resp.success) {
                        // Finishes the PersonalCreditActivity screen through AppManager before
                        // this screen finishes itself.
                        AppManager.getInstance().finishActivity(PersonalCreditActivity.class);
                        if (TextUtils.equals(channel, "1")) {
                            // The event carries code 7 and true, and is posted only when channel
                            // equals "1".
                            EventBus.getDefault().post(new DataResult<>(7, true));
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
