/*
 * Response shape for sending an SMS code; unlike the other responses here, the payload field is
 * named response rather than data and holds one status string.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * @function 发送短信验证码Rest返回值的结构
 */
public class SendSmsResp extends SuperResp {

    public Response response;                     //返回数据部分

    /**
     * @function 发送短信验证返回值的data部分
     */
    public static class Response implements Serializable {
        private static final long serialVersionUID = 3088957212541523226L;
        public String status;            //状态
    }
}
