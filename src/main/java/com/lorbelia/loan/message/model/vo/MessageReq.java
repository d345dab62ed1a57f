/*
 * Requests the message-center preview from its service, sending terminals with the default "13".
 */
package com.lorbelia.loan.message.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * <pre>
 *     desc   : 消息预览请求对象
 * </pre>
 */

public class MessageReq extends SuperReq {

    public String terminals = "13";

    public MessageReq() {
        super("messageService", "7000100");
    }
}
