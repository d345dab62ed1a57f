package com.galtador.chatsdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片预览用的ViewPager：缩放手势下ViewPager拦截触摸会抛IllegalArgumentException，这里吞掉
 */
public class DCSHackyViewPager extends ViewPager {

    public DCSHackyViewPager(Context context) {
        super(context);
    }

    public DCSHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
