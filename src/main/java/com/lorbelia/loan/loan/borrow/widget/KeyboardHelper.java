/*
 * Drives an on-screen KeyboardView in place of the system keyboard for one EditText. The
 * constructor loads the key layout and hooks up the key listener. bindEditText must come next: it
 * stores the EditText, blocks the system keyboard, builds the two slide animations and adds focus
 * and click handlers that call showKeyboard and hideKeyboard. Key presses then edit the bound
 * field's text at the cursor. The visible flag and the view's own visibility track state side by
 * side, and an optional HideListener is told about each hide of a keyboard that was on screen.
 */
package com.lorbelia.loan.loan.borrow.widget;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.lorbelia.log.AppLog;

import java.lang.reflect.Method;

/**
 * 自定义键盘助手
 *
 */
public class KeyboardHelper {
    private KeyboardView keyboardView; // 自定义键盘view

    private EditText editText; // 关联的EditText
    /**
     * Set by showKeyboard and cleared by hideKeyboard; the focus and click handlers read it so
     * they don't show the keyboard twice.
     */
    private boolean visible = false; // 键盘是否可见

    private TranslateAnimation hideAnimation = null;// 键盘隐藏动画

    private TranslateAnimation showAnimation = null;// 键盘显示动画

    private HideListener listener;// 键盘隐藏事件监听器

    public KeyboardHelper(Context context, KeyboardView keyboardView, int xmlID) {
        this.keyboardView = keyboardView;

        Keyboard keyboard = new Keyboard(context, xmlID);
        this.keyboardView.setKeyboard(keyboard);
        // 不显示放大预览
        this.keyboardView.setPreviewEnabled(false);
        // keyListener is a field initializer, so it has already been built when the constructor
        // body reaches this line.
        this.keyboardView.setOnKeyboardActionListener(keyListener);

    }

    /**
     * 判断键盘是否可见
     *
     * @return true | false
     */
    public boolean isKeyboardVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置隐藏事件监听器
     *
     * @param listener 监听器
     */
    public void setHideListener(HideListener listener) {
        this.listener = listener;
    }

    /**
     * 显示键盘并开始动画
     */
    public void showKeyboard(View view) {
        // Needs bindEditText to have run first, because that call sets editText and builds
        // showAnimation.
        editText.setCursorVisible(true);
        visible = true;
        keyboardView.startAnimation(showAnimation);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);

    }

    /**
     * 关闭键盘并开始动画
     */
    public void hideKeyboard() {
        // 隐藏光标
        editText.setCursorVisible(false);

        // Only a keyboard that is on screen slides out and notifies the listener; hiding one that
        // is already gone just resets the state without either.
        if (isKeyboardVisible()) {
            keyboardView.startAnimation(hideAnimation);
            if (null != listener) {
                listener.onHide();
            }
        }
        visible = false;
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    /**
     * 键盘隐藏动画初始化
     */
    private void initHideAnimation() {
        if (hideAnimation == null) {
            // Slides down from its place by its own full height in 100 ms. For example, a keyboard
            // 300 px tall ends 300 px lower.
            hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f);
            hideAnimation.setDuration(100);
        }
    }

    /**
     * 键盘显示动画初始化
     */
    private void initShowAnimation() {
        if (showAnimation == null) {
            // The reverse of the hide slide: it starts one own height below its place and rises
            // into position.
            showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
            showAnimation.setDuration(100);
        }
    }

    /**
     * 键盘行为监听器
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // 防范机制
            if (editText == null) {
                AppLog.log("bind  fail");
            } else {
                // 处理按键
                Editable editable = editText.getText();
                int start = editText.getSelectionStart();
                // Key code 46 removes the one character before the cursor and does nothing when
                // the cursor is at position 0.
                if (primaryCode == 46) {
                    if (editable != null && start > 0) {
                        editable.delete(start - 1, start);
                    }
                } else if (primaryCode == -5) {
                    // Key code -5 closes the keyboard instead of editing the text.
                    hideKeyboard();
                } else {
                    AppLog.log("insert");
                    // Every other code is cast to a char and inserted at the cursor, so a key's
                    // code must be the character that key types.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }
        }
    };

    /**
     * 绑定editText ,设置该EditText不弹出系统键盘，使用自定义的键盘
     */
    public void bindEditText(EditText editText) {
        // 设置当前editText
        attachEditText(editText);
    }

    /**
     * 指定编辑框
     *
     * @param editText
     */
    private void attachEditText(EditText editText) {
        this.editText = editText;
        // 将系统键盘不可用
        disableSystemKeyboard(editText);
        AppLog.log("register");
        // Both animations are built here on the first bind, and showKeyboard and hideKeyboard rely
        // on them existing.
        initHideAnimation();// 隐藏动画
        initShowAnimation();// 显示动画

        // 焦点事件
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AppLog.log("setOnFocusChangeListener");

                // Gaining focus while hidden shows the keyboard; losing focus, or gaining it while
                // already shown, hides it.
                if (hasFocus == true && !visible) {
                    showKeyboard(v);
                } else {
                    hideKeyboard();
                }
            }
        });

        // 点击事件
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.log("setOnClickListener");
                // 显示光标
                KeyboardHelper.this.editText.setCursorVisible(true);

                // Tapping a field that already has focus fires no focus change, so this click path
                // is what reopens a keyboard closed by the -5 key.
                if (!visible) {
                    showKeyboard(v);
                }

            }
        });

        int inType = editText.getInputType();
        // ORs the flag into the existing input type so the field's other type bits are kept.
        editText.setInputType(inType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * 禁用系统键盘
     *
     * @param editText
     */
    public void disableSystemKeyboard(EditText editText) {
        try {
            Class<EditText> cls4Et = EditText.class;
            Method setShowSoftInputOnFocus;
            // Looks up the public setShowSoftInputOnFocus(boolean) by reflection and passes false,
            // so focusing the field does not raise the system keyboard. Any exception is printed
            // and swallowed, which leaves the field as it was.
            setShowSoftInputOnFocus = cls4Et.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 键盘隐藏事件监听器
     */
    public interface HideListener {
        public void onHide();
    }
}
