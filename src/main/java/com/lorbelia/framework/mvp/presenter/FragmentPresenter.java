package com.lorbelia.framework.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbelia.framework.mvp.view.IDelegate;

/**
 * Fragment 作为 presenter：由 getDelegateClass() 创建视图代理，第一次对用户可见时调用 onLazyLoad
 */
public abstract class FragmentPresenter<T extends IDelegate> extends Fragment {
    protected T delegate;
    protected Activity activity;
    private boolean viewReady;
    private boolean lazyLoaded;

    public FragmentPresenter() {
        try {
            delegate = getDelegateClass().newInstance();
        } catch (java.lang.InstantiationException e) {
            throw new RuntimeException("create IDelegate error", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error", e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        delegate.create(inflater, container, savedInstanceState);
        return delegate.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delegate.initViews();
        initData();
        viewReady = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (viewReady && !lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }

    /** 初始化数据与事件 */
    protected void initData() {
    }

    /** 第一次对用户可见时加载数据 */
    protected void onLazyLoad() {
    }

    /** 视图代理的类 */
    protected abstract Class<T> getDelegateClass();
}
