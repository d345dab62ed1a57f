/*
 * Event carrying an integer code and optional typed data; the one-argument constructor leaves data
 * null.
 */
package com.lorbelia.loan.common.event;

import com.lorbelia.framework.event.BaseEvent;

/**
 * <p>描述：[基于 eventbus 的 消息响应]。<br/></p>
 */
public class DataResult<T> extends BaseEvent{

    public int code = -1;
    public T data;

    public DataResult(int code, T data){
        this.code = code;
        this.data = data;
    }

    public DataResult(int code){
        this(code, null);
    }
}
