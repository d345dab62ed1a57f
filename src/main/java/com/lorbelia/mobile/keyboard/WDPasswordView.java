/*
 * Base for the password fields: wraps PasswordEditText and keeps rawLength in step with the text
 * it holds. With the grouping watcher attached, each edit is rewritten through the parent's
 * setSecureText while the watcher is detached, and the cursor is put back. The keyboard is hidden
 * on detach.
 */
package com.lorbelia.mobile.keyboard;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.misarel.safekb.PasswordEditText;
import com.misarel.safekb.R;
import com.lorbelia.framework.util.StringUtil;

/**
 * Base password field. Values read through getPlainText() and getCipherText() have spaces removed. When both keyboardType
 * and echo are 2, input is also shown in groups of four.
 */
public class WDPasswordView extends PasswordEditText {

    /**
     * Length of the text as last stored, counting inserted spaces.
     */
    private int rawLength;
    private TextWatcher formatWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }
            final boolean notLast = start + count < s.length();
            // Reformats for edits inside the text, or when typing at the end reaches a length
            // divisible by 5; e.g. "12345" becomes "1234 5", while "1234 56" (length 7) is kept as
            // typed.
            final boolean atGroupBorder = !notLast && s.length() > 0 && s.length() % 5 == 0;
            String origin = s.toString().replace(" ", "");
            if (notLast || atGroupBorder) {
                //每4位插入一个空格
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < origin.length(); index += 4) {
                    if (index > 0) {
                        sb.append(" ");
                    }
                    if (index + 4 <= origin.length()) {
                        sb.append(origin.substring(index, index + 4));
                    } else {
                        sb.append(origin.substring(index, origin.length()));
                    }
                }
                // Detached so that storing the rewritten text does not call back into this
                // watcher.
                removeTextChangedListener(this);
                // Recorded by hand here, as the call below skips the override that does this.
                rawLength = sb.length();
                // Calls the parent's setSecureText() directly, skipping this class's override.
                WDPasswordView.super.setSecureText(sb.toString());
                // A single-character edit inside the text keeps the cursor by the edited spot,
                // stepping over a space at a group border; e.g. inserting "9" at index 4 of "1234
                // 5678" gives "1234 9567 8", and start + count - before = 5 puts the cursor at 6,
                // just after the 9.
                if (notLast && count <= 1) {
                    if (count == 0) {
                        if ((start - before + 1) % 5 == 0) {
                            setSelection(start - before > 0 ? start - before : 0);
                        } else {
                            setSelection(start - before + 1 > sb.length() ? sb.length() : start - before + 1);
                        }
                    } else {
                        if ((start - before + count) % 5 == 0) {
                            setSelection(start + count - before + 1 < sb.length() ? start + count - before + 1 : sb.length());
                        } else {
                            setSelection(start + count - before);
                        }
                    }
                } else {
                    // Edits at the end, or of several characters, put the cursor at the end.
                    setSelection(rawLength);
                }
                addTextChangedListener(this);
            } else {
                removeTextChangedListener(this);
                // The text is stored unchanged, again with the watcher detached.
                rawLength = s.length();
                WDPasswordView.super.setSecureText(s);
                setSelection(rawLength);
                addTextChangedListener(this);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };

    public WDPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Both attributes come from a custom namespace and default to 0, which leaves grouping
            // off.
            int nKeyboard = attrs.getAttributeIntValue("http://www.misarel.mobile", "keyboardType", 0);
            int nEcho = attrs.getAttributeIntValue("http://www.misarel.mobile", "echo", 0);
            if (nKeyboard == 2 && nEcho == 2) { //该键盘类型与回显模式下，输入内容按4位分组显示
                addTextChangedListener(formatWatcher);
            }
        }
        // Only below API 21 is the background set from code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //Android 5.0 以下版本在代码中设置背景图片
            setBackgroundResource(R.drawable.material_edit_text);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.hideKeyboard();
    }

    public String getPassword() {
        return getPlainText();
    }

    public String getPasswordValue() {
        return getCipherText();
    }

    public int getRawLength() {
        return rawLength;
    }

    @Override
    @Deprecated
    public String getCipherText() {
        // Grouping spaces are removed, so getPassword and getPasswordValue return the bare value.
        return super.getCipherText().replace(" ", "");
    }

    @Override
    @Deprecated
    public String getPlainText() {
        return super.getPlainText().replace(" ", "");
    }

    @Override
    public boolean setSecureText(CharSequence Text) {
        // Keeps rawLength in step with text set here: 0 when StringUtil.isEmpty reports it empty,
        // otherwise its length.
        rawLength = StringUtil.isEmpty(Text) ? 0 : Text.length();
        return super.setSecureText(Text);
    }
}
