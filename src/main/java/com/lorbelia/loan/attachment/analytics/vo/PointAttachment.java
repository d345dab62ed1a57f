/*
 * Holds the analytics record for one attachment upload event. Callers fill the fields of
 * UploadAttachments through its setters, then call setPoint. setPoint overwrites the channel with
 * the app channel code and passes the record to the inherited track(). Any field a caller does not
 * set keeps its Java default (null, 0 or false).
 */
package com.lorbelia.loan.attachment.analytics.vo;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.framework.app.base.modle.BaseAnalytics;

/**
 * Groups the nested event type. It has no state of its own.
 */
public class PointAttachment {

    /**
     * 资料上传
     */
    public static class UploadAttachments extends BaseAnalytics {
        /**
         * 资料上传渠道
         */
        private String ul_attachments_channel;
        /**
         * 资料上传原因
         */
        private String ul_attachments_tcall_reason;
        /**
         * 产品ID
         */
        private String ul_attachments_tproduct_id;
        /**
         * 图片张数
         */
        private int ul_attachments_tnumber;
        /**
         * 上传时长
         */
        private long ul_attachments_time_consuming;
        /**
         * 上传状态
         */
        private boolean ul_attachments_is_success;
        /**
         * 失败原因
         */
        private String ul_attachments_failed_reason;

        /**
         * The channel is never taken from callers here, because setPoint replaces it just before
         * tracking.
         */
        public String getUl_attachments_channel() {
            return ul_attachments_channel;
        }

        /**
         * A value set here is overwritten by setPoint, so it has no effect on the tracked event.
         */
        public void setUl_attachments_channel(String ul_attachments_channel) {
            this.ul_attachments_channel = ul_attachments_channel;
        }

        public String getUl_attachments_tcall_reason() {
            return ul_attachments_tcall_reason;
        }

        public void setUl_attachments_tcall_reason(String ul_attachments_tcall_reason) {
            this.ul_attachments_tcall_reason = ul_attachments_tcall_reason;
        }

        public String getUl_attachments_tproduct_id() {
            return ul_attachments_tproduct_id;
        }

        public void setUl_attachments_tproduct_id(String ul_attachments_tproduct_id) {
            this.ul_attachments_tproduct_id = ul_attachments_tproduct_id;
        }

        public int getUl_attachments_tnumber() {
            return ul_attachments_tnumber;
        }

        public void setUl_attachments_tnumber(int ul_attachments_tnumber) {
            this.ul_attachments_tnumber = ul_attachments_tnumber;
        }

        public long getUl_attachments_time_consuming() {
            return ul_attachments_time_consuming;
        }

        public void setUl_attachments_time_consuming(long ul_attachments_time_consuming) {
            this.ul_attachments_time_consuming = ul_attachments_time_consuming;
        }

        /**
         * Uses a get prefix even though the value is boolean. It stays false unless it is set.
         */
        public boolean getUl_attachments_is_success() {
            return ul_attachments_is_success;
        }

        public void setUl_attachments_is_success(boolean ul_attachments_is_success) {
            this.ul_attachments_is_success = ul_attachments_is_success;
        }

        public String getUl_attachments_failed_reason() {
            return ul_attachments_failed_reason;
        }

        public void setUl_attachments_failed_reason(String ul_attachments_failed_reason) {
            this.ul_attachments_failed_reason = ul_attachments_failed_reason;
        }

        /**
         * Assigning the channel here, not in a setter, makes every tracked record carry the app
         * channel code.
         */
        @Override
        public void setPoint() {
            this.ul_attachments_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            // All other fields must already be set, because this is the step that hands the record
            // to the inherited track().
            this.track();
        }
    }
}
