/*
 * A loading dialog with two looks picked when its views are built: with a message, a white card
 * shows the text and a ContentLoadingProgressBar; without one, a transparent card shows only the
 * MaterialLoadingLayout animation. setMessage may be called before or after the views exist,
 * initViews reads whatever message is stored, and onDestroy stops the animation through a weak
 * reference.
 */
package com.lorbelia.view.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.view.R;
import com.lorbelia.view.material.MaterialLoadingLayout;

import java.lang.ref.WeakReference;

/**
 * 自定义loading对话框
 */

public class WDLoading extends WDBaseAlert {

    /**
     * 自定义progress
     */
    WeakReference<MaterialLoadingLayout> layoutRef;
    /**
     * 内容标题
     */
    private TextView messageView;
    /**
     * 存放tvLoading
     */
    private CardView cardView;
    /**
     * 预设进度条
     */
    private ContentLoadingProgressBar progressBar;

    /**
     * 对话框展示的内容
     */
    private String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置style风格
        setStyle(STYLE_NORMAL, R.style.WD_Dialog);
    }
    /**
     * 对话框的Tag标识符
     */
    @Override
    public String getAlertType() {
        return "dialog_loading";
    }
    /**
     * Loading展示图
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_loading;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // 自定义的Loading
        MaterialLoadingLayout loadingLayout = (MaterialLoadingLayout) view.findViewById(R.id.viewLoading);
        layoutRef = new WeakReference<>(loadingLayout);
        cardView = (CardView) view.findViewById(R.id.rootLoading);
        messageView = (TextView) view.findViewById(R.id.tvLoading);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progressBar);
        // Only a message stored before this point decides which indicator is shown.
        if (!StringUtil.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
            cardView.setCardBackgroundColor(Color.WHITE);
            // 精心准备的progressbar将展示
            progressBar.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            cardView.setBackgroundColor(Color.TRANSPARENT);
            messageView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        loadingLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        // Started in both branches; onDestroy stops it.
        loadingLayout.setLoading(true);
    }
    /**
     * 如果有文字,Loading将会变成progressBar
     * @param message 设置要展示的文字
     */
    public void setMessage(String message) {
        this.message = message;
        // Before initViews the views are null, so the message is only stored for initViews to use.
        if (!Validator.isNull(messageView) && !Validator.isNull(cardView)) {
            // Once the views exist a non-empty message updates the text and card colour but leaves
            // the indicators as they are; an empty one changes nothing on screen.
            if (!StringUtil.isEmpty(this.message)) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
                cardView.setCardBackgroundColor(Color.WHITE);
            }
        }
    }
        /**
         * 清除Loading动画
         */
    @Override
    public void onDestroy() {
        MaterialLoadingLayout loadingLayout = layoutRef.get();
        // Stops the animation only if the layout has not been collected.
        if (loadingLayout != null) {
            loadingLayout.setLoading(false);
        }
        super.onDestroy();
    }
}
