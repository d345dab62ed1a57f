/*
 * A DialogFragment base shared by the alerts. It applies the WD_Dialog_Alert style on creation and
 * builds its content from the subclass's getLayoutId. It then runs initViews and bindListeners in
 * that order, and widens the window once the activity exists. Subclasses override initViews and
 * bindListeners and call super.
 */
package com.lorbelia.view.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorbelia.view.R;

/**
 * 公用弹窗抽象类
 */
public abstract class WDBaseAlert extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.WD_Dialog_Alert);
    }

    public String getAlertType() {
        return "dialog_alert";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resizeDialog();
    }

    protected void resizeDialog() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            if (dialog.getWindow() != null) {
                // The width is 75% of the display width, truncated: a display 1080 pixels wide
                // gives 810. The height wraps the content.
                dialog.getWindow().setLayout((int) (size.x * 0.75f), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container);
        // initViews runs before bindListeners, so subclasses can attach listeners to views they
        // found in initViews.
        initViews(view);
        bindListeners(view);
        return view;
    }

    protected void initViews(View view) {
    }

    protected void bindListeners(View view) {
        // getDialog() must be non-null here. The key listener consumes every back-key event, so
        // the back key never closes the alert.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from the framework's show is caught and dropped, so a show that fails
        // returns silently.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from dismiss are dropped the same way.
            super.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Get the layout id
     */
    public abstract int getLayoutId();

}
