package com.lorbelia.framework.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 给文字中的指定片段着色
 */
public class ColorSpanUtils {

    /**
     * text中每个parts片段出现的位置都设为color
     */
    public static SpannableString colorizeParts(String text, int color, String... parts) {
        SpannableString spannable = new SpannableString(text);
        for (String part : parts) {
            int start = text.indexOf(part);
            while (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(part, start + part.length());
            }
        }
        return spannable;
    }
}
