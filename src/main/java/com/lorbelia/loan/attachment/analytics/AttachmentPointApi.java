/*
 * Builds and sends analytics events for supplementary attachment uploads through one lazily
 * created shared instance. Two overloads fill a fresh PointAttachment.UploadAttachments record:
 * one for an upload that finished, with success or failure, and one for an upload that was
 * cancelled. Both map the reason text to a dictionary code, copy the count and duration, then call
 * setPoint, which stamps the channel and tracks the record.
 */
package com.lorbelia.loan.attachment.analytics;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.attachment.analytics.vo.PointAttachment;

public class AttachmentPointApi extends BasePointApi {

    /**
     * Private so that getInstance is the only way to reach an instance.
     */
    private AttachmentPointApi() {
        super();
    }

    public static AttachmentPointApi getInstance() {
        return AttachmentPointApi.InstanceHolder.instance;
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so the single
     * instance is created lazily without explicit locking.
     */
    private static class InstanceHolder {
        private static final AttachmentPointApi instance = new AttachmentPointApi();
    }

    /**
     * 资料补传
     *
     * @param productId     产品ID
     * @param reason        上传原因
     * @param tNumber       图片张数
     * @param timeConsuming 时长
     * @param success       成功与失败
     * @param failedReason  失败原因
     */
    public void setPointAttachment(String productId, String reason, int tNumber, long timeConsuming, boolean success, String failedReason) {
        PointAttachment.UploadAttachments uploadAttachments = new PointAttachment.UploadAttachments();
        uploadAttachments.setUl_attachments_tproduct_id(StringUtil.nullToEmpty(productId));
        // A String switch throws NullPointerException on a null reason. Any text other than the
        // two literal cases, including "", takes the withdraw code.
        switch (reason) {
            case "授信":
                uploadAttachments.setUl_attachments_tcall_reason(PointCodeDicEnum.ATTUPDYY_CREDIT.getCodeValue());
                break;
            case "贷后证明":
                uploadAttachments.setUl_attachments_tcall_reason(PointCodeDicEnum.ATTUPDYY_LOAN_PROOF.getCodeValue());
                break;
            default:
                uploadAttachments.setUl_attachments_tcall_reason(PointCodeDicEnum.ATTUPDYY_WITHDRAW.getCodeValue());
                break;
        }
        uploadAttachments.setUl_attachments_tnumber(tNumber);
        uploadAttachments.setUl_attachments_time_consuming(timeConsuming);
        uploadAttachments.setUl_attachments_is_success(success);
        // A failure always records the fixed fail code, whatever text the caller passes. A success
        // records "" so the field is never left null.
        if (!success) {
            uploadAttachments.setUl_attachments_failed_reason(PointCodeDicEnum.SCFJSBYY_FAIL.getCodeValue());
        } else {
            uploadAttachments.setUl_attachments_failed_reason("");
        }
        // Must come last, because it sends the record with whatever values have been set by this
        // point.
        uploadAttachments.setPoint();
    }


    /**
     * 资料补传取消
     *
     * @param productId     产品ID
     * @param reason        上传原因
     * @param tNumber       图片张数
     * @param timeConsuming 时长
     */
    public void setPointAttachment(String productId, String reason, int tNumber, long timeConsuming) {
        PointAttachment.UploadAttachments uploadAttachments = new PointAttachment.UploadAttachments();
        uploadAttachments.setUl_attachments_tproduct_id(StringUtil.nullToEmpty(productId));
        switch (reason) {
            case "授信":
                uploadAttachments.setUl_attachments_tcall_reason(PointCodeDicEnum.ATTUPDYY_CREDIT.getCodeValue());
                break;
            case "贷后证明":
                uploadAttachments.setUl_attachments_tcall_reason(PointCodeDicEnum.ATTUPDYY_LOAN_PROOF.getCodeValue());
                break;
            default:
                uploadAttachments.setUl_attachments_tcall_reason(PointCodeDicEnum.ATTUPDYY_WITHDRAW.getCodeValue());
                break;
        }
        uploadAttachments.setUl_attachments_tnumber(tNumber);
        uploadAttachments.setUl_attachments_time_consuming(timeConsuming);
        // This overload never sets is_success, so the field keeps its Java default of false. The
        // failure reason is the cancel code, which separates a cancel from a failure.
        uploadAttachments.setUl_attachments_failed_reason(PointCodeDicEnum.SCFJSBYY_CANCEL.getCodeValue());
        uploadAttachments.setPoint();
    }
}
