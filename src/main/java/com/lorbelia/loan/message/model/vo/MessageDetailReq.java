/*
 * Requests the detail of one message, identified by its message number, from the detail service.
 */
package com.lorbelia.loan.message.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * <pre>
 *     desc   : 消息明细请求对象
 * </pre>
 */

public class MessageDetailReq extends SuperReq {

    /** 消息编号 */
    public String messageNo;

    public MessageDetailReq(String messageNo) {
        super("messageDetailService", "7000102");
        this.messageNo = messageNo;
    }
}
