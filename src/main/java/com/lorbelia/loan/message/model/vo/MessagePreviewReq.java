/*
 * Asks the status-update service to set the given status on the given inbox entries.
 */
package com.lorbelia.loan.message.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

/**
 * <pre>
 *     desc   : 消息更改状态请求对象
 * </pre>
 */

public class MessagePreviewReq extends SuperReq{

    /** 消息收件箱编号 */
    public String interMessageInboxNos;
    /** 消息收件箱状态 */
    public String interMessageStatus;

    /**
     * Both values are stored and sent exactly as given; the constructor does no checking.
     */
    public MessagePreviewReq(String interMessageInboxNos, String interMessageStatus) {
        super("messageUpdateStatusService", "7000103");
        this.interMessageInboxNos = interMessageInboxNos;
        this.interMessageStatus = interMessageStatus;
    }
}
