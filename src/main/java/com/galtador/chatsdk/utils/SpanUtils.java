package com.galtador.chatsdk.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * 表情显示：文字中的表情字符按给定大小（dp）显示
 */
public class SpanUtils {

    public static SpannableString applyEmojiSpan(Context context, CharSequence text, int sizeDp) {
        SpannableString spannable = text instanceof SpannableString ? (SpannableString) text : new SpannableString(text);
        int i = 0;
        while (i < spannable.length()) {
            int codePoint = Character.codePointAt(spannable, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                spannable.setSpan(new AbsoluteSizeSpan(sizeDp, true), i, i + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
        return spannable;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F300 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x1F000 && codePoint <= 0x1F2FF);
    }
}
