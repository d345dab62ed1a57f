/*
 * Shows the list of parts a product still needs, lets the user attach files to each part, and
 * submits them grouped by type code. afterInit loads the required parts from the server and hands
 * them to the page delegate. When uploads finish, refreshUi checks every part and then submits. A
 * failed load shows the error and closes the screen, while a failed submit keeps the screen open
 * with the error shown.
 */
package com.lorbelia.loan.attachment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.analytics.AttachmentPointApi;
import com.lorbelia.loan.attachment.model.AttachmentPresenter;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsAttach;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsAttachReq;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsReq;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsResp;
import com.lorbelia.loan.attachment.page.RetreatingPartsAttachmentPage;
import com.lorbelia.loan.common.model.SuperResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料附件上传界面
 */
public class RetreatingPartsAttachmentActivity extends AttachmentBaseActivity<RetreatingPartsAttachmentPage> {

    private String productNo;
    /**
     * Keeps the part list from the last successful query. It is null until loadRetreatingParts
     * succeeds.
     */
    private List<RetreatingPartsResp.RetreatingParts> retreatingParts;

    /**
     * @param context   context
     * @param productNo 产品编号
     */
    public static void start(Context context, String productNo) {
        Intent intent = new Intent(context, RetreatingPartsAttachmentActivity.class);
        // The product number is the only extra this screen takes.
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    @Override
    protected Class<RetreatingPartsAttachmentPage> getDelegateClass() {
        return RetreatingPartsAttachmentPage.class;
    }

    @Override
    protected void onExtrasReady(Bundle savedInstanceState) {
        super.onExtrasReady(savedInstanceState);
        productNo = savedInstanceState.getString("productNo");
        // Resets the base-class startTime here, so spentTime in submitRetreatingParts is measured
        // from this point.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected BaseActivity.ToolBarStyle getToolBarStyle() {
        return BaseActivity.ToolBarStyle.WHITE;
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        //获取数据
        loadRetreatingParts();
    }

    /**
     * 获取需上传的资料信息
     */
    private void loadRetreatingParts() {
        showDefaultLoading();
        AttachmentPresenter attachmentPresenter = new AttachmentPresenter();
        // No schedulers are set on this chain, so the callback runs on whatever thread the
        // presenter's Observable emits on. It is disposed on DESTROY.
        attachmentPresenter.queryRetreatingParts(new RetreatingPartsReq(productNo)).compose(bindUntilEvent(ActivityEvent
                .DESTROY)).subscribe((RetreatingPartsResp response) -> {
            dismissDialog();
            if (response.success) {
                retreatingParts = response.data.dataList;
                // The delegate renders the parts together with the server's reason text. Listeners
                // are bound only after the parts exist, with this activity passed in both
                // parameters.
                delegate.showParts(retreatingParts, response.data.reason, 7);
                delegate.bindListeners(this, this);
            } else {
                showMessage(response.errMsg);
                // The screen cannot work without the part list, so a failed query closes it.
                finish();
            }
        });
    }

    /**
     * 提交资料附件
     */
    private void submitRetreatingParts() {
        showDefaultLoading();
        List<RetreatingPartsAttach> urls = new ArrayList<>();
        int uploadAttachCount = 0;
        // Builds one entry per part, carrying its type code and its whole netUrl list. For
        // example, parts with 2 and 3 URLs give two entries and a count of 5.
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            RetreatingPartsAttach attach = new RetreatingPartsAttach();
            RetreatingPartBean bean = delegate.partBeans.valueAt(i);
            attach.typeCode = bean.typeCode;
            attach.urls = bean.netUrl;
            urls.add(attach);
            uploadAttachCount += attach.urls.size();
        }
        RetreatingPartsAttachReq attachReq = new RetreatingPartsAttachReq(productNo,urls);
        // The count is copied into a local that is never reassigned, so the lambda below can
        // capture it.
        int count = uploadAttachCount;
        AttachmentPresenter attachmentPresenter = new AttachmentPresenter();
        attachmentPresenter.executeRetreatingPartsAttach(attachReq).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((SuperResp
                response) -> {
            dismissDialog();
            long spentTime = System.currentTimeMillis() - startTime;
            // The attachment count and elapsed time are reported under the "授信" label for both
            // success and failure. Only success finishes the screen.
            AttachmentPointApi.getInstance().setPointAttachment(productNo, "授信", count,
                    spentTime, response.success, response.errMsg);
            if (response.success) {
                finish();
            } else {
                showMessage(response.errMsg);
            }
        });
    }

    /**
     * 判断是否所有的附件都已经上传成功，要求每一项都必须有至少一份上传成功的云端url
     */
    private boolean hasAllNetUrls() {
        boolean has = false;
        // Returns false at the first part with no URL. An empty part map yields true.
        for (int i = 0; i < delegate.partBeans.size(); i++) {
            RetreatingPartBean part = delegate.partBeans.valueAt(i);
            if (part.netUrl.isEmpty()) {
                return has;
            }
        }
        has = true;
        return has;
    }

    @Override
    protected void refreshUi() {
        //判断是否全部都上传完成了
        if (hasAllNetUrls()) {
            // Submission happens only when every part has a URL and the base class reports all
            // uploads done. Otherwise an upload-failure message is shown.
            if (isAllUploaded()) {
                submitRetreatingParts();
            } else {
                showMessage(ResourceUtils.getString(R.string.upload_attach_fail));
            }
        } else {
            showMessage(ResourceUtils.getString(R.string.upload_attach_fail));
        }
    }


    @Override
    protected void onDestroy() {
        // reportPoint is called with the product number before super.onDestroy.
        reportPoint(productNo);

        super.onDestroy();
    }
}
