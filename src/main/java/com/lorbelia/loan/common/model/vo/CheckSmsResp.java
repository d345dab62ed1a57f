/*
 * Response shape for the SMS code check; the payload sits in data, a serializable nested class
 * with a business error code, its description and a phone auth id.
 */
package com.lorbelia.loan.common.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

/**
 * @function 检查短信验证码Rest返回值的结构
 */
public class CheckSmsResp extends SuperResp {

    public Content data;                       //返回数据部分

    /**
     * @function 检查短信验证码返回值的data部分
     */
    public static class Content implements Serializable {
        private static final long serialVersionUID = 5493769081363256543L;
        public String boolCN;                  //业务错误描述
        public String boolCode;                //业务错误码
        public String phoneAuthId;
    }
}
