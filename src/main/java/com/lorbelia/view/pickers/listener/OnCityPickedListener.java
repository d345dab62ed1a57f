package com.lorbelia.view.pickers.listener;

/**
 * 省市区选择器确定时的回调; 没有下级时为空字符串
 */
public interface OnCityPickedListener {

    void onCityPicked(String province, String city, String district);
}
