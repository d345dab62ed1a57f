/*
 * Holds the fields Gson reads from a push message's extra JSON; type "22" marks login information.
 */
package com.lorbelia.loan.push;

import java.io.Serializable;

/**
 * 支持Push序列化
 *
 */
public class Push implements Serializable {


    private static final long serialVersionUID = 1L;
    //登入时间
    public String loginTime;
    //登入IP
    public String deviceIP;
    //登入设备
    public String deviceType;
    //登入设备描述
    public String deviceDesc;
    //广播类型 22登入信息
    public String type;
}
