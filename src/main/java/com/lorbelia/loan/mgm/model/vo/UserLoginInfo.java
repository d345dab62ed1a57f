package com.lorbelia.loan.mgm.model.vo;

/**
 * 回传给 H5 邀请页的用户登录信息 (getInfo)
 */
public class UserLoginInfo {

    private String token;
    private String userId;
    private String systemUserId;
    private String clientName;
    private String mobile;
    private String headUrl;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSystemUserId(String systemUserId) {
        this.systemUserId = systemUserId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
