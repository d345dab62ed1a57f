/*
 * Static helpers for display text: picking a term key from a map, truncating and formatting an
 * amount, and building SpannableStringBuilder results that recolor, and optionally bold, chosen
 * substrings of a text. Each span helper returns the unstyled text when a substring argument it
 * needs is null. Otherwise it finds the substrings by searching the text before styling them.
 */
package com.lorbelia.loan.loan.borrow.ticket;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.lorbelia.framework.util.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.Set;

public class BorrowTextFormat {

    /**
     * 取 map 的第一个 key，取不到时返回默认值 "7"
     */
    public static String firstKey(Map<String, String> params) {
        // "7" is returned when params is null or empty, because the resulting exception is
        // swallowed; otherwise the first key in the map's iteration order is used, which depends
        // on the map implementation.
        String key = "7";
        try {
            Set<String> parTermSet = params.keySet();
            String[] parTermArrays = parTermSet.toArray(new String[]{});
            key = parTermArrays[0];
        } catch (Exception e) {

        }
        return key;
    }

    /**
     * 按指定格式格式化金额，小数部分舍去
     */
    public static String formatAmount(String format, String consume) {
        String amount;
        if (TextUtils.isEmpty(consume)) {
            amount = "";
        } else {
            BigDecimal bigDecimal = StringUtil.parseBigDecimal(consume);
            //舍去小数
            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN);
            // ROUND_DOWN above drops the fraction toward zero: with the pattern "#,##0", "1234.99"
            // becomes 1234 and formats as "1,234" in a locale that groups with commas, and "-5.7"
            // becomes -5.
            DecimalFormat decimalFormat = new DecimalFormat(format);
            amount = decimalFormat.format(bigDecimal);
        }
        return amount;
    }

    /**
     * 颜色变化格式化,变化三个
     */
    public static SpannableStringBuilder colorizeThree(String consume, int itemColor, String beginValue, String endValue, String strSpecial) {
        SpannableStringBuilder style = new SpannableStringBuilder(consume);
        if (beginValue == null || endValue == null || strSpecial == null) {
            return style;
        }

        // Callers are expected to pass substrings that occur in consume, since indexOf gives -1
        // for absent ones. beginValue and endValue use their first occurrence while strSpecial
        // uses its last, so in "5 of 5" with strSpecial "5" the final 5 is colored.
        int begin = consume.indexOf(beginValue);
        int end = consume.indexOf(endValue);
        int special = consume.lastIndexOf(strSpecial);
        style.setSpan(new ForegroundColorSpan(itemColor), begin, begin + beginValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(itemColor), end, end + endValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(itemColor), special, special + strSpecial.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * 颜色单独变化
     */
    public static SpannableStringBuilder colorizeOne(String consume, int itemColor, String beginValue) {
        SpannableStringBuilder style = new SpannableStringBuilder(consume);
        if (beginValue == null) {
            return style;
        }

        int begin = consume.indexOf(beginValue);
        style.setSpan(new ForegroundColorSpan(itemColor), begin, begin + beginValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * 颜色单独变化，并且粗体
     */
    public static SpannableStringBuilder boldColorize(String consume, int itemColor, String beginValue) {
        SpannableStringBuilder style = new SpannableStringBuilder(consume);
        if (beginValue == null) {
            return style;
        }

        int begin = consume.indexOf(beginValue);
        style.setSpan(new ForegroundColorSpan(itemColor), begin, begin + beginValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans cover the same first occurrence of beginValue, so that text is colored and
        // bolded together.
        style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), begin, begin + beginValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }
}
