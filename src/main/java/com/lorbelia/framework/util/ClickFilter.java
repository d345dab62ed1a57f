package com.lorbelia.framework.util;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class ClickFilter {

    /**
     * 两次点击的最小间隔(毫秒)
     */
    private static final long MIN_INTERVAL = 500;

    private static final ClickFilter INSTANCE = new ClickFilter();

    private long lastClickTime;

    public static ClickFilter getInstance() {
        return INSTANCE;
    }

    /**
     * 距上次点击不足间隔时返回true，否则记下这次点击并返回false
     */
    public synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
