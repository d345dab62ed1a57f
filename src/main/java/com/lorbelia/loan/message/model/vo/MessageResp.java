/*
 * Holds the parsed body of the message-center preview: data holds the latest activity, notice and
 * system message, and MessageCenterActivity hands the whole response to its delegate.
 */
package com.lorbelia.loan.message.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 消息预览响应对象
 * </pre>
 */

public class MessageResp extends SuperResp {

    public Message data;

    public static class Message implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;
        /** 最新活动信息 */
        public MessageSystemBean messageActivityBean;
        /** 最新公告信息 */
        public MessageNoticeBean messageNoticeBean;
        /** 最新系统信息 */
        public MessageSystemBean messageSystemRespBean;
    }

    /**
     * Used for both messageActivityBean and messageSystemRespBean, so those two previews share one
     * shape, including the inbox number and status.
     */
    public static class MessageSystemBean implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;

        public long createTime;
        public String interMessageInboxNo;
        public String interMessageStatus;
        public String interMessageStatusCN;
        public String interMessageTitle;
        public String messageNo;
    }

    /**
     * Has the same fields as NoticeListResp.Notice, but it is a separate class, so one cannot be
     * passed where the other is expected.
     */
    public static class MessageNoticeBean implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;

        public String content;
        public long createTime;
        public String ifTop;
        public String ifTopCN;
        public String imgUrl;
        public String issuer;
        public String noticeId;
        public String noticeImg;
        public String terminal;
        public String title;
        public String type;
        public String typeCN;
        public long updateTime;
    }
}
