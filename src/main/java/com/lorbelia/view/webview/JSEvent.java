/*
 * Serializable payload that pairs an integer event code with typed data. The code stays -1 when
 * only data is given, and the code-only constructor leaves data null.
 */
package com.lorbelia.view.webview;

import java.io.Serializable;

/**
 * js 给 app提供的数据接口
 */

public class JSEvent<T> implements Serializable {

    private static final long serialVersionUID = -3440061414071692254L;

    /**
     * 跳转类型，便于app进行区分使用
     */
    private int eventCode = -1;

    /**
     * 传递对应参数数据
     */
    private T data;


    public JSEvent(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public JSEvent(T data) {
        this.data = data;
    }

    public JSEvent(int eventCode) {
        this(eventCode, null);
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }

}
