/*
 * Holds the parsed body of a paged message list: data is a Pager with the page number, page size,
 * total count and the entries in resps.
 */
package com.lorbelia.loan.message.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 消息列表响应对象
 * </pre>
 */

public class MessageListResp extends SuperResp {

    public Pager data;

    public static class Pager implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;

        public int pageNo;
        public int pageSize;
        public int totalCount;
        /**
         * NotificationActivity checks this list for null before adding its entries.
         */
        public List<MessageResponse> resps;
    }

    /**
     * Each entry carries messageNo and interMessageInboxNo, which NotificationActivity passes on
     * when the entry is tapped.
     */
    public static class MessageResponse implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;

        public long createTime;
        public String interMessageFromName;
        public String interMessageFromNo;
        public String interMessageFromType;
        public String interMessageFromTypeCN;
        public String interMessageInboxNo;
        public String interMessageInfo;
        public String interMessageOverview;
        public String interMessageStatus;
        public String interMessageStatusCN;
        public String interMessageTitle;
        public String interMessageType;
        public String interMessageTypeCN;

        public String messageNo;
    }
}
