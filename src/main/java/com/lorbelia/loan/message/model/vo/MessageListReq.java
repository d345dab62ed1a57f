/*
 * Requests one page of messages of a given type from the list service.
 */
package com.lorbelia.loan.message.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * <pre>
 *     desc   : 消息列表请求对象
 * </pre>
 */

public class MessageListReq extends SuperReq {

    public String messageType;
    public String pageNo;
    public String pageSize = "10";

    public MessageListReq(String messageType, int pageNo) {
        super("messageListService", "7000101");
        this.messageType = messageType;
        // The page number is sent as a string, so page 2 becomes "2"; pageSize stays "10" unless
        // it is reassigned.
        this.pageNo = String.valueOf(pageNo);
    }
}
