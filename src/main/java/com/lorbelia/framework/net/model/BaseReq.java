package com.lorbelia.framework.net.model;

/**
 * 请求参数的基类
 */
public class BaseReq {

    /**
     * 校验参数
     *
     * @return 参数是否可以发送
     */
    public boolean checkArgs() {
        return true;
    }
}
