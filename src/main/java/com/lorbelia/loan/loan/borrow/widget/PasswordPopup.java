/*
 * Shows a password entry as a popup at the bottom of an activity and hands the finished password
 * to a callback. The constructor inflates and configures the popup once. show dims the activity
 * window to 0.6 alpha and opens the popup at the bottom. Every dismissal clears the input and
 * restores full alpha 300 ms later. The password view reports each length change back to
 * onLengthChanged, which passes the value on once the field is full and then clears it.
 */
package com.lorbelia.loan.loan.borrow.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.misarel.safekb.PasswordEditText;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.mobile.keyboard.WDSixPasswordView;

/**
 * 支付密码键盘
 */
public class PasswordPopup implements View.OnClickListener, PasswordEditText.OnLengthChangeListener {
    private PopupWindow popupWindow;
    private Activity activity;
    private WDSixPasswordView passwordView;
    private PasswordCallback callback;

    /**
     * 构造方法
     *
     * @param activity
     * @param callback
     */
    public PasswordPopup(Activity activity, PasswordCallback callback) {
        this.activity = activity;
        this.callback = callback;
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        View popupWindowView = LayoutInflater.from(activity).inflate(R.layout.popup_loan_bb_password, null, false);
        passwordView = popupWindowView.findViewById(R.id.sixPwd);
        passwordView.clearAnimation();
        passwordView.setLengthListener(this);

        FrameLayout frame = popupWindowView.findViewById(R.id.frame_keyboard);
        ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
        // The keyboard frame takes two fifths of the screen height. For example, 1920 px gives
        // 1920 * 2 / 5 = 768 px, and integer division drops any fraction.
        layoutParams.height = getScreenHeight() * 2 / 5;

        ImageView ivClose = popupWindowView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The last argument makes the popup focusable, so it takes key input while open.
        popupWindow = new PopupWindow(popupWindowView, width, height, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setAnimationStyle(R.style.BottomToTopAnim);
        // Keeps the system soft keyboard hidden while the popup is up.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every dismissal, whatever closed the popup, so the next show starts with
                // an empty field.
                passwordView.setSecureText("");
                // 延迟300毫秒恢复背景
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Reads the window attributes, changes them and writes them back, since
                        // the new alpha takes effect only when the params are set again.
                        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                        params.alpha = 1f;
                        activity.getWindow().setAttributes(params);
                    }
                }, 300);
            }
        });
    }

    /**
     * 获取屏幕高度
     *
     * @return int
     */
    @SuppressWarnings("deprecation")
    private int getScreenHeight() {
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * @param parent
     */
    @SuppressLint("NewApi")
    public void show(View parent) {
        // 设置背景透明度
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Dims the whole activity to 0.6 alpha behind the popup; the dismiss listener undoes this.
        params.alpha = 0.6f;
        activity.getWindow().setAttributes(params);

        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Registered on the close icon, so a tap there dismisses the popup.
        dismiss();
    }

    /**
     * 收起密码键盘
     */
    public void dismiss() {
        if (popupWindow != null) {
            // Clears the field before dismissing, and the dismiss listener clears it again.
            passwordView.setSecureText("");
            popupWindow.dismiss();
        }
    }

    /**
     * 清除已经输入的密码
     */
    public void clearPassword() {
        if (passwordView != null) {
            passwordView.setSecureText("");
        }
    }

    /**
     * 密码输入完毕时回调该接口
     */
    public interface PasswordCallback {
        /**
         * 密码完成输入完毕后回调该接口
         *
         * @param password
         */
        void onPasswordInput(String password);
    }

    /**
     * 输入长度变化时回调，输满后交出密码
     */
    @Override
    public void onLengthChanged(int currentLength, int maxLength) {
        // Fires only when a callback is set and the length reaches the maximum, for example on the
        // sixth digit when the maximum is 6. The password is read before the field is cleared.
        if (currentLength == maxLength && !Validator.isNull(callback)) {
            // 获取输入的密码
            callback.onPasswordInput(passwordView.getPasswordValue());
            // 清除输入的内容
            passwordView.setSecureText(null);
        }
    }

}
