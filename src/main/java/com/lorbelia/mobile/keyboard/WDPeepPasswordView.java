/*
 * Password field with an eye icon on the right that toggles whether the input is shown. A down tap
 * on the icon's strip flips peeking, switches the keyboard type, notifies the PeepStatusListener
 * and marks the view selected. The focus listener records isEnabled() in peekEnabled, and the text
 * watcher hides the icon while the text is empty.
 */
package com.lorbelia.mobile.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.misarel.safekb.R;
import com.lorbelia.framework.util.DensityUtils;
import com.lorbelia.framework.util.ResourceUtils;

/**
 * 密码输入框
 */
public class WDPeepPasswordView extends WDPasswordView {

    public static interface PeepStatusListener {
        void onStatusChanged(boolean peeped);
    }

    private Drawable eyeDrawable;
    private Drawable leftDrawable;
    private PeepStatusListener statusListener;
    /**
     * Snapshot of isEnabled() refreshed only on focus changes; the text watcher reads it, so a
     * change of enabled state is not seen until the next focus change.
     */
    private boolean peekEnabled = true;

    /**
     * Starts false and flips on each tap of the icon.
     */
    private boolean peeking = false;

    public WDPeepPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        if (paddingRight == 0) paddingRight = paddingLeft;
        // Right padding falls back to the left padding, then to 14dp.
        if (paddingRight == 0) paddingRight = DensityUtils.dpToPx(14.0F);
        //右侧的Drawable
        eyeDrawable = getCompoundDrawableAt(2);
        if (eyeDrawable == null) {
            eyeDrawable = ResourceUtils.getDrawable(R.drawable.icon_edit_eye);
        }
        // setCompoundDrawables uses the current bounds, so they are set to the intrinsic size.
        eyeDrawable.setBounds(0, 0, eyeDrawable.getIntrinsicWidth(), eyeDrawable.getIntrinsicHeight());
        leftDrawable = getCompoundDrawableAt(0);
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        }
        setCompoundDrawablePadding(DensityUtils.dpToPx(14.0F));//设置编辑框内容与图标的间距
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setDrawableVisible(true, false);
        // A View holds a single OnFocusChangeListener, so a later setOnFocusChangeListener call
        // replaces focusListener and stops the peekEnabled updates.
        setOnFocusChangeListener(focusListener);
        addTextChangedListener(textWatcher);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        //点击右侧眼睛图标时切换显示状态
        if (actionMasked == MotionEvent.ACTION_DOWN && getCompoundDrawableAt(2) != null) {
            //判断是否点击了眼睛
            float tappedX = event.getX();
            // Same hit strip as the clear field: the rightmost drawable padding plus compound
            // right padding.
            boolean tappedClear = tappedX < getWidth() && tappedX > getWidth() - getCompoundDrawablePadding() - getCompoundPaddingRight();
            if (tappedClear) {
                requestFocusFromTouch();
                // Passes 2 to setKeyboardType() while peeking and 0 otherwise.
                peeking = !peeking;
                if (peeking) {
                    setKeyboardType(2);
                } else {
                    setKeyboardType(0);
                }
                if (statusListener != null) {
                    statusListener.onStatusChanged(peeking);
                }
                // Moves the cursor to the end of the text after the type change.
                setSelection(getText().length());
                // The selected state lets state-list drawables show peeking.
                setSelected(peeking);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 显示或隐藏相应的 Drawable
     */
    public void setDrawableVisible(boolean left, boolean right) {
        Drawable leftDrawable = left ? this.leftDrawable : null;
        Drawable rightDrawable = right ? eyeDrawable : null;
        setCompoundDrawables(leftDrawable, getCompoundDrawableAt(1), rightDrawable, getCompoundDrawableAt(3));
    }

    private Drawable getCompoundDrawableAt(int index) {
        if (index < 0 || index > 3) {
            throw new IllegalArgumentException("getCompoundDrawable() who invalid!");
        }
        Drawable drawable = this.getCompoundDrawables()[index];
        return drawable;
    }

    private final View.OnFocusChangeListener focusListener
            = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            peekEnabled = isEnabled();
            // On any focus change the icon shows when enabled, even with empty text, until the
            // next text change.
            setDrawableVisible(true, peekEnabled);
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change, so clearing the text hides the icon and typing shows it again
            // while peekEnabled holds.
            setDrawableVisible(true, peekEnabled && s.length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setOnPwdStatusChangedListener(PeepStatusListener listener) {
        this.statusListener = listener;
    }
}
