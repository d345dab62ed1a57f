package com.lorbelia.framework.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.mvp.view.IDelegate;

/**
 * Activity 作为 presenter：由 getDelegateClass() 创建视图代理并显示它的布局
 */
public abstract class ActivityPresenter<T extends IDelegate> extends AppCompatActivity {
    protected T delegate;
    protected View contentView;
    protected Context context;

    public ActivityPresenter() {
        try {
            delegate = getDelegateClass().newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("create IDelegate error", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getInstance().addActivity(this);
        delegate.create(getLayoutInflater(), null, savedInstanceState);
        contentView = delegate.getRootView();
        setContentView(contentView);
        setupToolbar();
        delegate.initViews();
        initData();
        afterInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    /** 设置工具栏 */
    protected void setupToolbar() {
    }

    /** 初始化数据与事件 */
    protected void initData() {
    }

    /** 初始化之后：加载页面数据 */
    protected void afterInit() {
    }

    /** 视图代理的类 */
    protected abstract Class<T> getDelegateClass();
}
