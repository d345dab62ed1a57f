/*
 * A ViewPager whose swiping can be switched off with setNoScroll(true); until then it pages
 * normally, and setCurrentItem still changes pages from code either way. The remaining overrides
 * only call the parent.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可滑动的CustomViewPager
 *
 */

public class WDNoneScrollVIewPager extends ViewPager {
    private boolean noScroll = false;

    public WDNoneScrollVIewPager(Context context) {
        super(context);
    }

    public WDNoneScrollVIewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling the parent leaves the swipe unhandled by the pager.
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (noScroll) {
            // Never intercepting lets touches reach the page's child views.
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

}
