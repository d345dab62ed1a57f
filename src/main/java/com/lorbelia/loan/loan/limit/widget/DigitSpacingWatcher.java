/*
 * TextWatcher that reformats an EditText after every edit into at most seven non-space characters,
 * with one space after the second. afterTextChanged rewrites the field through the static
 * formatText and restores the cursor. The constructor registers the watcher, so bind only needs to
 * create the instance.
 */
package com.lorbelia.loan.loan.limit.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Inserts a space after the second character and limits the input to 7 characters.
 */
public class DigitSpacingWatcher implements TextWatcher {
    private boolean deleting;
    int maxLength = 8;
    EditText editText;
    private int length;

    public DigitSpacingWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        editText.addTextChangedListener(this);
    }

    public static void bind(EditText editText) {
        new DigitSpacingWatcher(editText, 8);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Marks the change as a deletion when at least one character of non-empty text is removed
        // and nothing is inserted.
        if (!TextUtils.isEmpty(s) && after == 0 && count >= 1) {
            deleting = true;
        } else {
            deleting = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override
    public void afterTextChanged(Editable s) {
        String text = editText.getText().toString().trim();
        if (editText.getSelectionStart() <= 2) {
            int index = editText.getSelectionStart();
            String str = formatText(text);
            if (!str.equals(text)) {
                // setText fires this watcher again; on that pass the text is already formatted,
                // formatText returns it unchanged, and the recursion stops.
                editText.setText(str);
                int previousIndex = index - 1;
                // With the cursor at index 2 or before, it stays at its old index; past that it
                // jumps to the end.
                editText.setSelection(index);
            }

        } else {
            String str = formatText(text);
            if (!str.equals(text)) {
                editText.setText(str);
                editText.setSelection(str.length());
            }
        }
        if (length>8){
            length = 8;
        }
    }

    /**
     * Example: "1234 5678" loses its space, is cut to "1234567" and becomes "12 34567"; "12" stays
     * "12" because no space is added after a final second character.
     */
    public static String formatText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        text = text.replaceAll(" ", "");
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() > 7) {
            text = text.substring(0, 7);
        }

        StringBuilder result = new StringBuilder();
        for (int i = 1; i <= text.length(); i++) {
            if (i == 2 && i != text.length()) {
                result.append(text.charAt(i - 1) + " ");
            } else {
                result.append(text.charAt(i - 1));
            }
        }
        return result.toString();
    }
}
