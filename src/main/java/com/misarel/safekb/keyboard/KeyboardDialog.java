/*
 * Bottom-anchored, non-focusable dialog that acts as the secure keyboard for one PasswordEditText.
 * It swaps one of four key panels into its frame, and the panels call insertText, deleteText,
 * switchPanel and dismissKeyboard as keys are pressed. The typed value lives only in cipherText.
 * Each edit decrypts it into a StringBuffer, changes that buffer at the edit text's selection,
 * re-encrypts it, and mirrors the same change into the edit text as the real characters or as
 * bullets. Showing the dialog also moves the host content so the field stays above the keyboard,
 * and dismiss undoes that move.
 */
package com.misarel.safekb.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.misarel.safekb.PasswordEditText;
import com.misarel.safekb.R;
import com.misarel.safekb.sec.SafeKBCrypter;
import com.misarel.safekb.util.Logger;
import com.misarel.safekb.util.PerfTimer;

/**
 * 定义安全键盘
 */
public class KeyboardDialog extends Dialog {

    // 键盘面版容器
    private FrameLayout panelContainer = null;

    // 保持正确的安全文本
    private String cipherText = "";

    // 保持输入框和安全键盘的配置
    protected InputMethodManager inputMethodManager;
    /**
     * The bound field and shared config are set in the constructor before initLayout, which
     * already uses both through setKeyboardType.
     */
    protected PasswordEditText editText;
    protected KeyboardConfig config = null;

    /**
     * Each panel is built once in initLayout and reused; switchPanel only moves them in and out of
     * panelContainer.
     */
    private View letterPanel, signPanel, idCardPanel, numberPanel;

    /**
     * 构造方法
     */
    public KeyboardDialog(Context context, PasswordEditText editText, KeyboardConfig config) {
        // Theme_Panel gives a frameless window. The input method manager is looked up here so that
        // show can close the system keyboard.
        super(context, android.R.style.Theme_Panel);
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.config = config;
        this.editText = editText;
        this.initLayout();

        // 调整窗口属性
        KeyboardUtils.applyWindowFlags(this.getWindow());
    }

    /**
     * 初始化
     */
    private void initLayout() {
        // FLAG_NOT_FOCUSABLE keeps input focus in the host window, so the edit text keeps its
        // cursor and selection while keys are pressed here.
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);// 使用输入法窗口动画
        super.setCanceledOnTouchOutside(true);// 点击周围关闭键盘
        super.setContentView(R.layout.misarel_kb_layout_dialog);
        // Forced so the edit text's input type and content are set even when the configured type
        // matches the current one. This runs before the panels exist, which works because it only
        // touches the edit text.
        this.setKeyboardType(this.config.keyboardType, true);// 设置键盘类型

        // 4个面版
        letterPanel = new LetterKeyboard(this, this.config);
        signPanel = new SignKeyboard(this, this.config);
        idCardPanel = new IdCardKeyboard(this, this.config);
        numberPanel = new NumberKeyboard(this, this.config);

        panelContainer = (FrameLayout) findViewById(R.id.misarel_kb_id_dialog_frame);
        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        findViewById(R.id.misarel_kb_id_dialog_hide).setVisibility(this.config.showCloseBtn ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.misarel_kb_id_dialog_hide).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                KeyboardDialog.this.dismissKeyboard();
            }
        });
    }

    /**
     * 设置布局大小，屏幕全宽，下方居中，高度为宽度的258/375
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        // The window spans the full display width, with a height of 258/375 of that width. For a
        // 1080 px wide screen that is 1080 * 258 / 375 = 743.04, cast down to 743 px.
        params.height = (int) ((params.width * 258.0) / 375.0);
        getWindow().setAttributes(params);
    }

    /**
     * Loaded in show, released in dismiss, and played by the panels on each key press.
     */
    public KeyFeedback feedback = new KeyFeedback();

    /**
     * 键盘显示事件
     */
    @Override
    public void show() {
        Logger.log(this.config.toString());
        if (inputMethodManager != null && editText != null) {
            // Closes any system keyboard still attached to the field's window before the secure
            // one appears.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (config.keyboardType == 0) {
            switchPanel(0);
        }
        // Types 1, 2 and 3 pick the sign, ID card and number panels; any other value falls to the
        // letter panel.
        if (this.config.keyboardType == 1) {
            switchPanel(1);
        } else if (this.config.keyboardType == 2) {
            switchPanel(2);
        } else if (this.config.keyboardType == 3) {
            switchPanel(3);
        } else {
            switchPanel(0);
        }
        // 清空输入框的原始信息
        if (this.config.textAutoClean) {
            this.setText("");
        }
        super.show();
        PerfTimer.start();
        // Runs after super.show so the decor view exists; the real work is posted until it has
        // been laid out.
        this.resizeWindow();
        PerfTimer.stop();
        feedback.load(this.getContext().getApplicationContext());
    }

    public void resizeWindow() {
        final View decor = getWindow().getDecorView();
        final View root = (editText == null ? null : editText.getRootView());
        if (decor != null && root != null) {
            // Posted to the decor view so that getMeasuredHeight and the on-screen location
            // reflect the laid-out dialog.
            decor.post(new Runnable() {
                public void run() {
                    View[] views = config.findParents(editText);
                    // When findParents returns a second view, the first is padded at the bottom by
                    // the whole keyboard height. Otherwise the first is scrolled by the overlap
                    // between the field and the keyboard.
                    if (views[0] == null) {
                        return;// skip
                    } else if (views[1] != null) {
                        config.padView(views[0], 0, 0, 0, decor.getMeasuredHeight());
                    } else {
                        int[] location = new int[2];
                        editText.getLocationOnScreen(location);
                        // A zero or negative y means the view is not placed on screen yet, so
                        // nothing is moved.
                        if (location == null || location.length != 2 || location[1] <= 0) {
                            return;
                        }
                        int[] locationDecor = new int[2];
                        decor.getLocationOnScreen(locationDecor);
                        if (locationDecor == null || locationDecor.length != 2 || locationDecor[1] <= 0) {
                            return;
                        }
                        final int decorY = locationDecor[1];
                        final int bindViewY = location[1] + editText.getMeasuredHeight();
                        // Example: a field top at 1500 and height 120 gives a bottom of 1620, and
                        // with the dialog top at 1400 the offset is 220 px. A field that ends
                        // above the dialog gives a negative difference, which is clamped to 0, and
                        // nothing is scrolled.
                        final int dHeight = bindViewY - decorY < 0 ? 0 : bindViewY - decorY;
                        Logger.log("resizeWindow(bindViewY=" + bindViewY + "; dialogY=" + decorY + "; offset=" + dHeight + ")");
                        if (dHeight > 0) {
                            config.scrollView(views[0], 0, dHeight);
                        }
                    }
                }
            });
        }
    }

    /**
     * 键盘关闭事件
     */
    @Override
    public void dismiss() {
        PerfTimer.start();
        feedback.release();
        super.dismiss();
        // Resets the padding or offset applied in resizeWindow back to zero.
        View[] views = this.config.findParents(editText);
        // Uses the same branch choice as resizeWindow, so whichever of padding or scrolling was
        // applied is the one reset.
        if (views[0] == null) {
            return;
        } else if (views[1] != null) {
            this.config.padView(views[0], 0, 0, 0, 0);
        } else {
            this.config.scrollView(views[0], 0, 0);
        }
        PerfTimer.stop();
    }

    /**
     * 同步输入框到软键盘的缓冲
     */
    protected StringBuffer syncText(boolean isForceSync) {
        // The edit text only holds what is displayed, possibly bullets, so the real value is
        // decrypted from cipherText.
        StringBuffer containText = new StringBuffer(SafeKBCrypter.decrypt(this.cipherText, this.config.secType));
        // The field is rebuilt when forced or when its length no longer matches the decrypted
        // value. For example, value "abc" with two characters shown becomes three bullets on the
        // letter type. The selection is saved first and restored afterwards because clearing the
        // text resets it.
        if (isForceSync || containText.length() != this.editText.length()) {
            int selectStart = this.editText.getSelectionStart(), selectEnd = this.editText.getSelectionEnd();
            this.editText.getText().clear();
            for (int i = 0; i < containText.length(); i++) {
                String insertText = "" + containText.charAt(i);
                // 键盘类型不为1或2时，显示保密符号
                if (this.config.keyboardType == 1 || this.config.keyboardType == 2) {
                    this.editText.getText().append(insertText);
                } else {
                    this.editText.getText().append("•");
                }
            }
            KeyboardUtils.restoreSelection(this.editText.getText(), selectStart, selectEnd);
            this.editText.onKeyboardSync("sync");
        }
        // Returns the decrypted buffer so callers can edit it and re-encrypt it.
        return containText;
    }

    /**
     * 完成并关闭键盘
     */
    protected void dismissKeyboard() {
        this.dismiss();
    }

    /**
     * 插入字符
     */
    protected void insertText(String input) {
        PerfTimer.start();
        StringBuffer containText = this.syncText(false);

        // Input past maxLength is ignored: with maxLength 6 and six characters held, a key press
        // changes nothing.
        if (containText.length() < this.config.maxLength) {
            // 获得当前需要插入的下标
            int selectStart = this.editText.getSelectionStart(), selectEnd = this.editText.getSelectionEnd();
            // Selection positions are read from the edit text and applied to the plaintext buffer,
            // which works because both have the same length after syncText. Nothing is inserted
            // when the selection is not valid.
            if (KeyboardUtils.isSelectionValid(this.editText.getText(), selectStart, selectEnd)) {
                // 删除选中的内容
                if (selectStart < selectEnd) {
                    // A selected range is replaced: it is removed from both the value and the
                    // field before the new character goes in.
                    containText.delete(selectStart, selectEnd);
                    this.cipherText = SafeKBCrypter.encrypt(containText.toString(), this.config.secType);
                    this.editText.getText().delete(selectStart, selectEnd);
                }
                // 插入内容至选中处
                selectStart = this.editText.getSelectionStart();// 记录删除内容后的新光标
                // If the caret is out of range after the delete, insertion goes to the end of the
                // text.
                if (selectStart < 0 || selectStart > this.editText.length()) {
                    selectStart = this.editText.length();// 校正光标合法性
                    KeyboardUtils.clampSelection(this.editText.getText(), selectStart);
                }
                containText.insert(selectStart, input);
                // The value is re-encrypted after every change, so cipherText always matches the
                // field.
                this.cipherText = SafeKBCrypter.encrypt(containText.toString(), this.config.secType);
                // 键盘类型不为1或2时，显示保密符号
                this.editText.getText().insert(selectStart, this.config.keyboardType == 1 || this.config.keyboardType == 2 ? input : "•");
                // Listeners get the plaintext length, which equals the displayed length because
                // each character is shown as one character or one bullet.
                this.editText.notifyLengthChanged(containText.length(), this.config.maxLength);
                this.editText.onKeyboardSync("input");
                PerfTimer.stop();
            }
        }
    }

    /**
     * 删除字符
     */
    protected void deleteText() {
        PerfTimer.start();
        StringBuffer result = this.syncText(false);
        // There is nothing to delete when the value is empty, and listeners are not notified in
        // that case.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        int selectStart = this.editText.getSelectionStart(), selectEnd = this.editText.getSelectionEnd();
        if (KeyboardUtils.isSelectionValid(this.editText.getText(), selectStart, selectEnd)) {
            // A selection deletes the whole range, and a collapsed caret deletes the character
            // before it. With "abcd" and the caret at 3, index 2 is removed and "abd" remains. A
            // caret at 0 removes nothing, but listeners are still notified.
            if (selectStart < selectEnd) {
                result.delete(selectStart, selectEnd);
                this.cipherText = SafeKBCrypter.encrypt(result.toString(), this.config.secType);
                this.editText.getText().delete(selectStart, selectEnd);
            } else if (selectStart > 0) {
                result.delete(selectStart - 1, selectEnd);
                this.cipherText = SafeKBCrypter.encrypt(result.toString(), this.config.secType);
                this.editText.getText().delete(selectStart - 1, selectStart);
            }
            this.editText.notifyLengthChanged(result.length(), this.config.maxLength);
            this.editText.onKeyboardSync("del");
            PerfTimer.stop();
        }
    }

    /**
     * 获得明文
     */
    public String getPlainText() {
        // An empty cipherText returns an empty string without calling decrypt.
        return TextUtils.isEmpty(cipherText) ? "" : SafeKBCrypter.decrypt(cipherText, this.config.secType);
    }

    /**
     * 获得密文
     */
    public String getCipherText() {
        return TextUtils.isEmpty(cipherText) ? "" : cipherText;
    }

    /**
     * 切换键盘
     * 
     * @param keyboardType
     *            0=字母键盘，1=符号键盘，2=证件号码键盘，3=数字键盘
     */
    protected void switchPanel(int keyboardType) {
        // Values other than 0 to 3 leave the current panel in place. Removing all views first
        // keeps exactly one panel in the frame.
        PerfTimer.start();
        if (keyboardType == 0) {// 字母
            panelContainer.removeAllViews();
            panelContainer.addView(letterPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (keyboardType == 1) {// 符号
            panelContainer.removeAllViews();
            panelContainer.addView(signPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (keyboardType == 2) {// 证件号码
            panelContainer.removeAllViews();
            panelContainer.addView(idCardPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (keyboardType == 3) {// 数字
            panelContainer.removeAllViews();
            panelContainer.addView(numberPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        PerfTimer.stop();
    }

    /**
     * 设置输入内容，加密后保存
     */
    public void setText(CharSequence input) {
        // The sync is forced so the field is rebuilt even when the new value has the same length
        // as the old one.
        this.cipherText = SafeKBCrypter.encrypt(input, this.config.secType);
        this.syncText(true);
    }

    public void setKeyboardType(int inputType, boolean isForceSet) {
        // Without force, setting the current type again is skipped, leaving the field untouched.
        if (!isForceSet && this.config.keyboardType == inputType) {
            return;
        }
        this.config.keyboardType = inputType;
        // Type 1 marks the field as a password field, and every other type uses the plain text
        // input class. The forced sync then redraws the value as characters or bullets for the new
        // type.
        if (this.config.keyboardType == 1) {// 使用InputType进行状态限制
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        this.syncText(true);
    }

}
