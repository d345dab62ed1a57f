/*
 * EditText that records the text of each paste made from the context menu, so callers can read
 * back the last pasted text via initPaint and reset it with clearPastedText.
 */
package com.lorbelia.loan.loan.limit.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import com.lorbelia.view.widget.WDEditText;

public class CustomEditText extends WDEditText {

    private String pastedText;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {

        if (id == android.R.id.paste) {
            ClipboardManager manager = (ClipboardManager) getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // Captured before super performs the paste, from the first clip item coerced to text.
            pastedText = manager.getPrimaryClip().getItemAt(0).coerceToText(getContext()).toString();
        }

        return super.onTextContextMenuItem(id);
    }

    /**
     * Returns null before any paste and an empty string after clearPastedText.
     */
    public String initPaint() {
        return pastedText;
    }

    public void clearPastedText() {
        pastedText = "";
    }
}
