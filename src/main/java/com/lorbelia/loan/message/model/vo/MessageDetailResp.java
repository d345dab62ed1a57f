/*
 * Holds the parsed body of a message-detail call. data carries one message with sender, recipient,
 * type and status fields, several of them paired with a field of the same name ending in CN.
 */
package com.lorbelia.loan.message.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 消息明细响应对象
 * </pre>
 */

public class MessageDetailResp extends SuperResp {

    public MessageResponse data;

    /**
     * Has the fields of a list entry plus interMessageContent and the two recipient fields, so the
     * detail carries what the list omits.
     */
    public static class MessageResponse implements Serializable {
        private static final long serialVersionUID = 156202675564570845L;

        public long createTime;
        public String interMessageContent;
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
        public String interMessageToName;
        public String interMessageToNo;
        public String interMessageType;
        public String interMessageTypeCN;
        public String messageNo;
    }
}
