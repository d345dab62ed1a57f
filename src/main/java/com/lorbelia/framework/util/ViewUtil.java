/*
 * Android view helpers for a shake animation, cursor placement, span styling and input
 * restrictions. The input restrictions go through addInputFilter, which appends to a view's
 * existing filters so several can be stacked. Each filter returns "" to drop an inserted chunk and
 * null to accept it. watchLeadingZero attaches a TextWatcher that clears the field on a leading
 * zero and otherwise shows or hides a tips view.
 */
package com.lorbelia.framework.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 视图工具类，主要处理动画/光标/样式
 */
public class ViewUtil {

    /**
     * 左右抖动动画
     */
    public static ObjectAnimator shakeView(View view) {
        // translationX alternates between -10 and +10 pixels and is 0 at both ends, so the view
        // finishes where it started.
        PropertyValuesHolder keyframeHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0.0f, 0.0f),
                Keyframe.ofFloat(0.1f, -10),
                Keyframe.ofFloat(0.26f, 10),
                Keyframe.ofFloat(0.42f, -10),
                Keyframe.ofFloat(0.58f, 10),
                Keyframe.ofFloat(0.74f, -10),
                Keyframe.ofFloat(0.9f, 10),
                Keyframe.ofFloat(1.0f, 0.0f)
        );
        ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(view, keyframeHolder).setDuration(600);
        // A repeat count of 2 means three runs, 1800 ms in total, starting at once. The returned
        // animator lets callers cancel it.
        a.setRepeatCount(2);
        a.start();
        return a;
    }

    /**
     * 光标移到字段结尾
     */
    public static void moveCursorToEndOfText(EditText editText, String text) {
        try {
            // Exceptions are caught and ignored, so an out-of-range length or a null text leaves
            // the cursor where it was.
            editText.setSelection(text.length());//将光标移至文本最后
        } catch (Exception e) {
        }
    }

    /**
     * 光标移到输入框的结尾
     */
    public static void moveCursorToEnd(EditText editText) {
        try {
            editText.setSelection(editText.length());//将光标移至文本最后
        } catch (Exception e) {
        }
    }

    /**
     * 创建带有颜色的字符串
     */
    public static SpannableString createColoredText(String rawString, int startIndex, int endIndex, int color) {
        SpannableString spannableString = new SpannableString(rawString);
        return applyColorSpan(spannableString, startIndex, endIndex, color);
    }

    /**
     * 给开始结束部分指定颜色
     */
    public static SpannableString applyColorSpan(SpannableString spannableString, int startIndex, int endIndex, int color) {
        // The span is set only for a non-negative start and a non-empty range; otherwise the
        // string comes back unstyled. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out
        // of the span.
        if ((startIndex > -1) && (endIndex > startIndex)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
    
    /**
     * 创建指定大小字体
     */
    public static SpannableString createSizedText(String rawString, int startIndex, int endIndex, int fontSize) {
        SpannableString spannableString = new SpannableString(rawString);
        return applySizeSpan(spannableString, startIndex, endIndex, fontSize);
    }
    
    /**
     * 创建指定大小字体：start ~ 文本最后
     */
    public static SpannableString createSizedTextFromIndex(String rawString, int startIndex, int fontSize) {
        return createSizedText(rawString, startIndex, rawString.length(), fontSize);
    }
    
    /**
     * 设置指定大小的字体
     */
    public static SpannableString applySizeSpan(SpannableString spannableString, int startIndex, int endIndex, int fontSize) {
        if ((startIndex > -1) && (endIndex > startIndex)) {
            // The int constructor of AbsoluteSizeSpan takes the size in pixels.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(fontSize);
            spannableString.setSpan(absoluteSizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 添加文本过滤器
     */
    public static void addInputFilter(TextView textView, final InputFilter filter) {
        if (Validator.isNull(textView) || Validator.isNull(filter)) {
            return;
        }

        // setFilters replaces every filter, so the existing ones are copied into a longer array.
        // That keeps limits such as a max length in force, and the new filter runs last.
        InputFilter[] filters = textView.getFilters();
        //判断是否已经存在了过滤器
        if (filters != null && filters.length > 0) {
            InputFilter[] newFilter = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilter, 0, filters.length);
            newFilter[filters.length] = filter;
            filters = newFilter;
        } else {
            filters = new InputFilter[]{filter};
        }
        textView.setFilters(filters);
    }

    /**
     * 动态修改 View 的显示状态
     */
    public static void setVisible(View view, boolean display) {
        if (view != null) {
            view.setVisibility(display ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 阻断空格输入
     */
    public static void blockBlankInput(TextView textView) {
        if (Validator.isNull(textView)) {
            return;
        }

        addInputFilter(textView, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole inserted chunk is rejected only when it is blank, so a pasted "a b"
                // passes and a lone space is dropped. A deletion has an empty source, and
                // returning "" then changes nothing.
                if (StringUtil.isBlank(source)) {
                    return "";
                }
                return null;
            }
        });
    }

    /**
     * 禁止输入特殊字符
     */
    public static void blockSpecialChars(TextView textView) {
        if (Validator.isNull(textView)) {
            return;
        }

        addInputFilter(textView, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One listed half- or full-width punctuation mark anywhere in the inserted chunk
                // drops the whole chunk, not just that character.
                Pattern p = Pattern
                        .compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                Matcher m = p.matcher(source.toString());
                if (m.find()) {
                    return "";
                }
                return null;
            }
        });
    }


    /**
     * 屏蔽输入表情
     */
    public static void blockEmojiInput(TextView textView) {
        if (Validator.isNull(textView)) {
            return;
        }

        addInputFilter(textView, new InputFilter() {
            // The pattern is compiled once per filter instance. It covers two surrogate-pair
            // ranges and the U+2600 to U+27FF block, and a match anywhere drops the whole
            // insertion.
            Pattern pattern = Pattern.compile(
                    // Diverse Emojis
                    "[\uD83C\uDC00-\uD83C\uDFFF]|"
                            + "[\uD83D\uDC00-\uD83D\uDFFF]|"
                            + "[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                Matcher matcher = pattern.matcher(charSequence);
                return matcher.find()? "": null;
            }
        });
    }


    /**
     * 监听输入：以0开头时清空输入框，否则按是否为空切换提示的显示
     */
    public static void watchLeadingZero(final EditText editText, final TextView tips) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText("") re-enters this watcher with empty text, and that second call hides
                // the tips view.
                if (s.toString().startsWith("0")) {
                    editText.setText("");
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    tips.setVisibility(View.GONE);
                    return;
                }
                // Non-empty text without a leading zero shows the tips view.
                tips.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


}
