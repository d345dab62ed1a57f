/*
 * Loading overlay that inflates a layout into a wrap-content popup and shows it centred over the
 * activity's decor view. show posts a retrying task through a handler, so the popup appears only
 * once the decor view has a non-zero size. dismiss drops focus and the decor view reference.
 */
package com.galtador.chatsdk.widget.popview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galtador.chatsdk.R;

public class LoadingPopWindow {
    private PopupWindow popupWindow;
    public View contentView;
    public Context context;
    public View decorView = null;
    /**
     * Bound to the looper of the constructing thread; the show task and its retries run there.
     */
    private Handler handler = new Handler();
    public View transparentBg;


    public LoadingPopWindow(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dcs_loading_pop, null);
        transparentBg = contentView.findViewById(R.id.view_transbg);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.DCSPopwinAnimStyle);
        initLayout();
    }

    private void initLayout() {
    }

    public void show() {
        // Fetched on every show, so the window can be shown again after dismiss has cleared it;
        // the context must be an Activity.
        decorView = ((Activity) context).getWindow().getDecorView();

        // Retries every 30 ms until the decor view is laid out and the window can be shown
        Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                if (decorView != null && decorView.getWidth() > 0 && decorView.getHeight() > 0
                        && !popupWindow.isShowing()) {
                    int[] location = new int[2];
                    decorView.getLocationOnScreen(location);
                    popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
                    handler.removeCallbacks(this);
                } else if (decorView != null && !popupWindow.isShowing()) {
                    handler.postDelayed(this, 30);
                }
            }
        };
        handler.post(showRunnable);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
            decorView = null;
        }
    }

}
