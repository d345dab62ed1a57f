/*
 * A Toolbar whose title, back button, close button and right-hand menu are child views of its
 * inflated layout, looked up in onFinishInflate. The Toolbar's own title, navigation icon and
 * navigation listener methods are redirected to those children, and extra setters drive the menu
 * text view. The child fields are assigned only in onFinishInflate, so every method that touches
 * them needs the toolbar to be inflated from XML with those ids first.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.view.R;

public class WDToolbar extends Toolbar {

    private TextView titleView;

    private ImageView closeButton;

    private ImageView backButton;

    private TextView menuView;

    public WDToolbar(Context context) {
        this(context, null);
    }

    public WDToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void setNavigationIcon(int resId) {
        // Shows the icon on the back ImageView instead of the Toolbar's built-in navigation
        // button.
        backButton.setImageResource(resId);
    }

    @Override
    public void setNavigationIcon(Drawable d) {
        backButton.setImageDrawable(d);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The ids must exist among the inflated children. A missing one leaves its field null, and
        // the matching setters then throw.
        backButton = (ImageView) findViewById(R.id.toolbar_back);
        closeButton = (ImageView) findViewById(R.id.toolbar_webClose);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        menuView = (TextView) findViewById(R.id.toolbar_menu);
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void setMainTitle(String title) {
        // Goes through the overridden setTitle, so the text lands in titleView.
        setTitle(title);
    }

    /**
     * 设置标题颜色
     *
     * @param color 颜色值
     */
    public void setToolbarTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        // The same listener serves both back and close; it can tell them apart by the View it
        // receives.
        backButton.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
    }

    /**
     * 设置右部文字内容
     *
     * @param content 文字内容
     */
    public void setToolbarMenuText(String content) {
        menuView.setVisibility(VISIBLE);
        menuView.setText(content);
    }

    /**
     * 设置右部文字的大小
     *
     * @param size 大小
     */
    public void setToolbarMenuSize(int size) {
        menuView.setVisibility(VISIBLE);
        // TextView.setTextSize(float) reads the value as sp.
        menuView.setTextSize(size);
    }

    /**
     * 设置右部文字的色值
     *
     * @param color 颜色值
     */
    public void setToolbarMenuColor(int color) {
        menuView.setTextColor(color);
    }

    /**
     * 设置右部图标
     *
     * @param res 图标资源id
     */
    public void setToolbarMenuDrawable(int res) {
        menuView.setVisibility(VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
        // size first; without bounds it would draw at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        menuView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置右部菜单的点击事件
     */
    public void setToolbarMenuClickListener(View.OnClickListener onClickListener) {
        menuView.setOnClickListener(onClickListener);
    }

}
