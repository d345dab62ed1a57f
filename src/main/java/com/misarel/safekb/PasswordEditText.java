/*
 * Password field that keeps the system soft keyboard and the copy/paste menus from appearing, and
 * opens a KeyboardDialog instead whenever it gains focus or is tapped. The dialog owns the entered
 * value: it holds it encrypted and writes either the real characters or bullets back into this
 * view, so getPlainText, getCipherText and setSecureText all delegate to it. After each edit the
 * dialog calls back through notifyLengthChanged and onKeyboardSync, and notifyLengthChanged
 * forwards to the single registered OnLengthChangeListener. The keyboard is hidden again on focus
 * loss, on the back key and when the view is detached.
 */
package com.misarel.safekb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.EditText;

import com.misarel.safekb.keyboard.KeyboardConfig;
import com.misarel.safekb.keyboard.KeyboardDialog;
import com.misarel.safekb.keyboard.KeyboardUtils;
import com.misarel.safekb.sec.SafeKBCrypter;
import com.misarel.safekb.util.Logger;

import java.lang.reflect.Method;

/**
 * 定义密码控件
 */
public class PasswordEditText extends EditText {

    // 软键盘配置
    private KeyboardConfig config = new KeyboardConfig();
    /**
     * Created once in the constructor and bound to this view; every keyboard method below returns
     * false or an empty string if it is null.
     */
    private KeyboardDialog keyboard = null;
    private Context context = null;

    /**
     * 构造函数，由容器调用
     */
    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setFocusable(true);
        super.setFocusableInTouchMode(true);
        super.setCursorVisible(true);

        // 预加载安全键盘的动态库
        SafeKBCrypter.preloadLibrary();

        // 如果Context为Activity，优先使用其父Activity
        this.context = context;
        // Activity.getParent returns the embedding activity for a child activity and null
        // otherwise. So the dialog is built on the parent when there is one, and falls back to the
        // given context in the null case.
        if (this.context instanceof Activity) {
            this.context = ((Activity) context).getParent();
        }
        if (this.context == null) {
            this.context = context;
        }
        Logger.log("PasswordEditText.Init context[parent=" + this.context + ",mContext=" + context + "]");

        // 加载属性
        config.parse(context, attrs);
        // 加载软键盘对象
        keyboard = new KeyboardDialog(this.context, this, this.config);
        KeyboardUtils.initContext(this.context);

        // 禁用系统键盘弹出
        try {
            // Up to API 10 the input type is cleared so no IME attaches; later versions call
            // setShowSoftInputOnFocus(false) by reflection. Any exception is only printed, in
            // which case the system keyboard may still open on focus.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                this.setInputType(InputType.TYPE_NULL);
            } else {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
                method.setAccessible(true);
                method.invoke(this, new Object[]{false});
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        // 去掉长按复制功能
        this.setLongClickable(false);
        // Returning false from onCreateActionMode stops the selection menu from opening, which
        // removes cut, copy and paste. The insertion callback, which covers the paste handle, only
        // exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionMode.Callback callback = new ActionMode.Callback() {
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public void onDestroyActionMode(ActionMode mode) {
                }

                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
            };
            super.setCustomSelectionActionModeCallback(callback);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                super.setCustomInsertionActionModeCallback(callback);
            }
        }
    }

    /**
     * 指针焦点改变的事件
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus alone opens or closes the secure keyboard; showKeyboard and hideKeyboard do
        // nothing when it is already in the wanted state.
        if (focused) {
            showKeyboard();
        } else {
            hideKeyboard();
        }
        super.onFocusChanged(false, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 用户触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        // Focus is requested on every touch event. The keyboard is shown on finger-up so that a
        // tap reopens it even when the view already had focus and onFocusChanged does not fire.
        super.requestFocus();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showKeyboard();
        }
        return result;
    }

    /**
     * 获得密码输入的最大长度
     */
    public int getMaxLength() {
        return this.config == null ? 0 : this.config.maxLength;
    }

    /**
     * 判断键盘是否弹出
     */
    public boolean isKeyboardShowing() {
        return keyboard != null && keyboard.isShowing();
    }

    /**
     * 弹出键盘
     */
    public boolean showKeyboard() {
        // Returns true only when this call actually opened the dialog.
        if (keyboard != null && !keyboard.isShowing()) {
            keyboard.show();
            return true;
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    public boolean hideKeyboard() {
        if (keyboard != null && keyboard.isShowing()) {
            keyboard.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 设置键盘类型
     */
    public boolean setKeyboardType(int inputType) {
        // Passes isForceSet false, so choosing the current type changes nothing; true is still
        // returned whenever a keyboard exists.
        if (keyboard != null) {
            keyboard.setKeyboardType(inputType, false);
            return true;
        }
        return false;
    }

    /**
     * 设置输入内容（由键盘加密保存）
     */
    public boolean setSecureText(CharSequence secureText) {
        if (keyboard != null) {
            // The dialog encrypts the text and forces the displayed content to be rebuilt from it.
            keyboard.setText(secureText);
            return true;
        }
        return false;
    }

    /**
     * 软键盘同步输入框后的回调
     */
    public void onKeyboardSync(String operate) {
    }

    public void notifyLengthChanged(int curLength, int maxLength) {
        if (this.lengthListener != null) {
            this.lengthListener.onLengthChanged(curLength, maxLength);
        }
    }

    // 定义输入监听器
    private OnLengthChangeListener lengthListener;

    /**
     * 输入长度变化监听器
     */
    public interface OnLengthChangeListener {
        void onLengthChanged(int curLength, int maxLength);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null turns notifications off.
     * Always returns true.
     */
    public boolean setLengthListener(OnLengthChangeListener lengthListener) {
        this.lengthListener = lengthListener;
        return true;
    }

    public String getPlainText() {
        if (keyboard == null) {
            return "";
        }
        return keyboard.getPlainText();
    }

    public String getCipherText() {
        if (keyboard == null) {
            return "";
        }
        return keyboard.getCipherText();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the keyboard and consumes the event; only when the keyboard is not
        // showing does back reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isKeyboardShowing()) {
            keyboard.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the dialog window once this view leaves its window, which also runs the padding
        // or scroll reset done in the dialog's dismiss.
        this.hideKeyboard();
    }
}
