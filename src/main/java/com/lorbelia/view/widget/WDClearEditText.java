/*
 * An EditText that shows a clear icon at its right edge while it holds text and empties the field
 * when that icon is tapped. The constructor caches the right and left compound drawables and the
 * padding, then hides the icon. The text watcher, onFocusChanged and setEnabled each recompute the
 * icon's visibility through setDrawableVisible, which swaps the right drawable in or out.
 * dispatchTouchEvent treats a press in the right-hand strip as a clear only while a right drawable
 * is present.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.lorbelia.framework.util.DensityUtils;
import com.lorbelia.framework.util.ResourceUtils;

/**
 * 带清除输入操作和输入时图标变化的输入框
 *
 */
public class WDClearEditText extends WDEditText {

    /**
     * 清除图标
     */
    private Drawable clearIcon;

    /**
     * Left drawable taken from the layout at construction; setDrawableVisible restores this cached
     * one, not whatever the left drawable is at the time.
     */
    private Drawable leftDrawable;

    /**
     * 输入法管理类
     */
    private InputMethodManager inputMethodManager;

    /**
     * 文本监听器,用于输入时图标变化
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Checks only that the view is enabled and non-empty, not focus, so typing or setText
            // shows the icon even on an unfocused field, and clearing hides it.
            setDrawableVisible(true, isEnabled() &&(charSequence.length() > 0));
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    public WDClearEditText(Context context) {
        this(context, null);
    }

    public WDClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public WDClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        init(context);
    }

    /**
     * 对外部设置的padding进行缓存,而后初始化控件相关参数
     * @param context 上下文信息
     */
    private void init(Context context) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            // With no right padding the left padding is reused, and if that is also 0 the right
            // side gets 12dp, so the icon does not sit flush against the edge.
            paddingRight = paddingRight == 0 ? paddingLeft : paddingRight;
            if(paddingRight == 0) {
                paddingRight = DensityUtils.dpToPx(12.0F);
            }
            // Index 2 is the right drawable; a drawableRight set in XML replaces the default clear
            // icon.
            clearIcon = getCompoundDrawable(2);
            if (clearIcon == null) {
                clearIcon = ResourceUtils.getDrawable(com.lorbelia.view.R.drawable.icon_edit_delete);
            }

            // setCompoundDrawables does not size drawables, so bounds are set here, 10 px narrower
            // and shorter than intrinsic, e.g. a 48x48 image gets 38x38 bounds.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth() - 10, clearIcon.getIntrinsicHeight() - 10);

        leftDrawable = getCompoundDrawable(0);
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        }

            setCompoundDrawablePadding(DensityUtils.dpToPx(12.0F));
            // Re-applies the cached padding so the computed right value takes effect.
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            // Starts hidden; text supplied in XML arrived before the watcher below was registered,
            // so it shows the icon only on the next change.
            setDrawableVisible(true, false);
            addTextChangedListener(textWatcher);
        }


    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // While focused the icon needs enabled and non-empty text; losing focus hides it.
        setDrawableVisible(true, focused && isEnabled() && (getText().length() > 0));
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Null while the icon is hidden, so taps then get normal text handling.
                if (getCompoundDrawable(2) != null) {
                        float x = event.getX();
                        // 是否点在了图标范围内
                    boolean isInnerWidth = x < getWidth() && x > (getWidth() - getCompoundDrawablePadding() - getCompoundPaddingRight());
                    // The strip runs from the right edge back past getCompoundPaddingRight()
                    // (right padding plus icon width plus drawable padding) and one more drawable
                    // padding; e.g. width 600, padding 36, icon 38 gives 600-36-110=454, so x from
                    // 454 to 600 clears.
                    if (isInnerWidth) {
                        requestFocusFromTouch();
                        // Emptying the text fires the watcher, which hides the icon again.
                        setText("");
                        // The keyboard is requested only when isActive() reports false.
                        if (!inputMethodManager.isActive()) {
                            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
                        }
                        setPressed(false);
                        // The down event is consumed here without passing it to the EditText.
                        return true;
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            // Enabling shows the icon regardless of text or focus; disabling hides it.
            setDrawableVisible(true, enabled);
        }


    public void setDrawableVisible(boolean isLeftVisible, boolean isRightVisible ) {
        Drawable leftDrawable = isLeftVisible ? this.leftDrawable : null;
        Drawable rightDrawable = isRightVisible ? clearIcon : null;
        // Top and bottom drawables are kept as they are; right is either the cached clear icon or
        // nothing.
        setCompoundDrawables(leftDrawable, getCompoundDrawable(1),
                rightDrawable, getCompoundDrawable(3));
    }

    private Drawable getCompoundDrawable(int position) {
        // Positions follow getCompoundDrawables(): 0 left, 1 top, 2 right, 3 bottom; other values
        // throw.
        if (!(position >= 0 && position <= 3)) {
            throw new IllegalArgumentException("getCompoundDrawable() who invalid!");
        }
        return getCompoundDrawables()[position];
    }
}
