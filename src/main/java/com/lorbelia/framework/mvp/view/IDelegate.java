package com.lorbelia.framework.mvp.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视图层代理的接口：presenter 通过它创建、取得并初始化界面
 */
public interface IDelegate {

    /** 加载布局 */
    void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 布局资源 id */
    int getLayoutId();

    /** 根视图 */
    View getRootView();

    /** 界面自带的 Toolbar，没有时为 null */
    Toolbar getToolbar();

    /** 查找并初始化控件 */
    void initViews();
}
