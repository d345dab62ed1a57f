// Stand-in for the Hezi marketing box SDK's HzSDKBean (com.hdhz.hezisdk.bean), which no registry serves.
package com.hdhz.hezisdk.bean;

import com.hdhz.hezisdk.listener.HzSDKListener;

public class HzSDKBean {

    private String event;
    private String userName;
    private String mobile;
    private boolean iconAutoPullOver;
    private boolean iconAutoHidden;
    private boolean iconAutoTransparent;
    private HzSDKListener hzSDKListener;

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIconAutoPullOver(boolean iconAutoPullOver) {
        this.iconAutoPullOver = iconAutoPullOver;
    }

    public void setIconAutoHidden(boolean iconAutoHidden) {
        this.iconAutoHidden = iconAutoHidden;
    }

    public void setIconAutoTransparent(boolean iconAutoTransparent) {
        this.iconAutoTransparent = iconAutoTransparent;
    }

    public void setHzSDKListener(HzSDKListener hzSDKListener) {
        this.hzSDKListener = hzSDKListener;
    }

    public HzSDKListener getHzSDKListener() {
        return hzSDKListener;
    }
}
