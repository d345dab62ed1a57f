/*
 * Makes a view unclickable for 500 ms after a click, then runs itself as the view's delayed task
 * to restore clicking. The view is held weakly, so both steps do nothing once it has been
 * collected.
 */
package com.lorbelia.view.widget;

import android.view.View;

import java.lang.ref.WeakReference;

public class ClickDebouncer implements Runnable {

    private WeakReference<View> viewRef;

    ClickDebouncer(View view) {
        this.viewRef = new WeakReference<View>(view);
    }

    void disableClickTemporarily() {
        View view = viewRef.get();
        if (view != null) {
            view.setClickable(false);
            view.postDelayed(this, 500);
        }

    }

    @Override
    public void run() {
        View view = viewRef.get();
        if (view != null) {
            view.setClickable(true);
        }
    }
}
