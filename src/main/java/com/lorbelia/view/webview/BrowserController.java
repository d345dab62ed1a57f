/*
 * Builds a horizontal bar of image buttons that drive a BrowserLayout for back, forward, external
 * open and reload. setBrowserLayout must run before any tap, because each click handler reads
 * browserLayout when tapped. setHeight must come before setControllerView, because the height is
 * turned into pixels only as buttons are added.
 */
package com.lorbelia.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 浏览器控制View，自定义各种按钮事件
 */

public class BrowserController extends LinearLayout {

    private Context context = null;

    public BrowserLayout browserLayout = null;

    /**
     * Button height in dp, converted to pixels when each button is created; changing it later does
     * not resize buttons already added.
     */
    private int height = 44; //按钮高度

    public BrowserController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public BrowserController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrowserController(Context context) {
        this(context, null);
    }

    public void setBrowserLayout(BrowserLayout layout) {
        this.browserLayout = layout;
        // Hands this bar back so the layout appends it as its last child.
        this.browserLayout.setBrowserController(this);
    }

    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        this.setOrientation(HORIZONTAL);

    }

    /**
     * 设置底部控制条高度
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 设置按钮展示个数
     *
     */
    public void setControllerView(int backBtnId, int forwardBtnId, int openBrowserBtnId, int reloadBtnId) {
        // A zero id skips that button, so passing (back, 0, 0, reload) yields two buttons sharing
        // the width equally. Calling this again adds another set next to the first.
        if (backBtnId != 0)
            addBackButton(backBtnId);
        if (forwardBtnId != 0)
            addForwardButton(forwardBtnId);
        if (openBrowserBtnId != 0)
            addExternalButton(openBrowserBtnId);
        if (reloadBtnId != 0)
            addReloadButton(reloadBtnId);

    }


    /**
     * 添加后退按钮
     *
     * @param resId 本地资源图片
     */
    private void addBackButton(int resId) {
        ImageView back = new ImageView(this.context);
        back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        back.setImageResource(resId);
        // Width MATCH_PARENT with weight 1 in a horizontal layout splits the bar equally among the
        // buttons. The height is 44 dp at density 3, giving 132 plus 0.5, truncated to 132 px.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dpToPx(this.context, this.height), 1f);
        addView(back, params);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps back in history, or finishes the hosting activity when there is none, as
                // BrowserLayout.goBack decides.
                BrowserController.this.browserLayout.goBack();
            }
        });
    }

    /**
     * 添加前进按钮
     *
     * @param resId 本地资源图片
     */
    private void addForwardButton(int resId) {
        ImageView back = new ImageView(this.context);
        back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        back.setImageResource(resId);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dpToPx(this.context, this.height), 1f);
        addView(back, params);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked first, so a tap with no forward history does nothing.
                if (BrowserController.this.browserLayout.canGoForward())
                    BrowserController.this.browserLayout.getWebView().goForward();
            }
        });
    }

    /**
     * 添加外部浏览器打开按钮
     *
     * @param resId 本地资源图片
     */
    private void addExternalButton(int resId) {
        ImageView back = new ImageView(this.context);
        back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        back.setImageResource(resId);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dpToPx(this.context, this.height), 1f);
        addView(back, params);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only when the last finished page URL starts with http.
                BrowserController.this.browserLayout.openInBrowser();
            }
        });

    }

    /**
     * 添加刷新按钮
     *
     * @param resId 本地资源图片
     */
    private void addReloadButton(int resId) {
        ImageView back = new ImageView(this.context);
        back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        back.setImageResource(resId);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dpToPx(this.context, this.height), 1f);
        addView(back, params);

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads by loading the last finished page URL again rather than calling
                // WebView.reload.
                BrowserController.this.browserLayout.reload();
            }
        });

    }
}
