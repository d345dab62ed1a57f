package com.lorbelia.framework.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class KeyboardUtils {

    private Activity activity;
    private InputMethodManager inputMethodManager;

    private KeyboardUtils(Activity activity) {
        this.activity = activity;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyboardUtils getInstance(Activity activity) {
        return new KeyboardUtils(activity);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 软键盘显示时隐藏，隐藏时显示
     */
    public void toggleKeyboard() {
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
