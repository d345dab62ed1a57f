/*
 * Contract for a progress indicator on a BigImageView: getView supplies the view, then
 * setProgress, showError, onFinish and reset drive its state.
 */
package com.lorbelia.framework.BiggerImage.indicator;

import android.view.View;

import com.lorbelia.framework.BiggerImage.BigImageView;

/** 带进度的视图的接口定义 */
public interface LoadingView {
    /** 创建视图 */
    View getView(BigImageView bigImageView);

    /** 设置进度 */
    void setProgress(int percent);

    void showError();

    /** 加载完成 */
    void onFinish();

    void reset();
}
