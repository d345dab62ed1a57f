package com.lorbelia.framework.net.model;

/**
 * 响应的基类
 */
public class BaseResp {
    /** 业务是否成功 */
    public boolean success;
    /** 错误码，见 ResponseCode */
    public String errCode;
    /** 错误信息 */
    public String errMsg;
    /** 服务器时间（毫秒） */
    public String sysTime;
}
