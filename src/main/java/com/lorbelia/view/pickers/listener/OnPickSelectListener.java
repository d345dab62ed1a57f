package com.lorbelia.view.pickers.listener;

/**
 * 单项选择器确定时的回调
 */
public interface OnPickSelectListener<T> {

    void onPickSelected(int index, T item);
}
