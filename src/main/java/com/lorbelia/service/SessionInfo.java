/*
 * Holds one signed-in user's token, identity, contact details, avatar and device id as an
 * immutable value. It is Serializable, so it can be stored or passed between components. Fields
 * are set once in the constructor and never checked, so any of them may be null.
 */
package com.lorbelia.service;

import java.io.Serializable;

public class SessionInfo implements Serializable {

    private String authToken;
    private String userId;
    private String userName;
    private String userMobile;
    private String userAvatar;
    private String deviceId;

    public SessionInfo(String authToken, String userId, String userName,
                       String userMobile, String userAvatar, String deviceId) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
        this.userMobile = userMobile;
        this.userAvatar = userAvatar;
        this.deviceId = deviceId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
