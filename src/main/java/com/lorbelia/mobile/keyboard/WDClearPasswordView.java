/*
 * Password field that shows a clear icon on the right while it is enabled and holds text. Focus
 * changes, setEnabled and the length callback registered in initViews update the icon. A down tap
 * on the right strip empties the field and reopens the keyboard. Text set from code goes through
 * setSecureText as well.
 */
package com.lorbelia.mobile.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.misarel.safekb.PasswordEditText;
import com.misarel.safekb.R;
import com.lorbelia.framework.util.DensityUtils;
import com.lorbelia.framework.util.ResourceUtils;

/**
 * 密码输入框
 */
public class WDClearPasswordView extends WDPasswordView {

    private Drawable clearDrawable;
    private Drawable leftDrawable;

    public WDClearPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Runs before super so the icon is settled first: shown on gaining focus only when enabled
        // with non-empty plain text, hidden on losing focus.
        setDrawableVisible(true, focused && isEnabled() && getPlainText().length() > 0);
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    private void initViews(Context context) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // Right padding falls back to the left padding, then to 14dp, so the icon keeps a margin;
        // e.g. left 0 and right 0 give 14dp.
        if (paddingRight == 0) paddingRight = paddingLeft;
        if (paddingRight == 0) paddingRight = DensityUtils.dpToPx(14.0F);
        //右侧的Drawable
        clearDrawable = getCompoundDrawableAt(2);
        if (clearDrawable == null) {
            clearDrawable = ResourceUtils.getDrawable(R.drawable.icon_edit_delete);
        }
        // setCompoundDrawables uses each drawable's current bounds, so they are set to the
        // intrinsic size or the icon would not appear.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        leftDrawable = getCompoundDrawableAt(0);
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        }
        setCompoundDrawablePadding(DensityUtils.dpToPx(14.0F));//设置编辑框内容与图标的间距
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setDrawableVisible(true, false);
        // Passes textChangeListener to setLengthListener(). Its callback shows the icon while maxid is above zero.
        setLengthListener(textChangeListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        //当点击叉号时清除数据
        if (actionMasked == MotionEvent.ACTION_DOWN && getCompoundDrawableAt(2) != null) {
            //判断是否点击了叉号
            float tappedX = event.getX();
            // The hit strip is the rightmost getCompoundDrawablePadding() +
            // getCompoundPaddingRight() pixels; e.g. width 300, drawable padding 42 and compound
            // right padding 130 accept x from 128 to 300.
            boolean tappedClear = tappedX < getWidth() && tappedX > getWidth() - getCompoundDrawablePadding() - getCompoundPaddingRight();
            if (tappedClear) {
                //需要清空
                requestFocusFromTouch();
                this.setText(null);
                showKeyboard();
                // Consumed, so super never sees this down event.
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Text set from code also goes through setSecureText(). In WDPasswordView this records rawLength,
        // which is 0 for null.
        setSecureText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Shows the icon whenever the field is enabled, even with empty text.
        setDrawableVisible(true, enabled);
    }

    /**
     * 显示或隐藏相应的 Drawable
     */
    public void setDrawableVisible(boolean left, boolean right) {
        Drawable leftDrawable = left ? this.leftDrawable : null;
        Drawable rightDrawable = right ? clearDrawable : null;
        // Top and bottom drawables are kept as they are.
        setCompoundDrawables(leftDrawable, getCompoundDrawableAt(1), rightDrawable, getCompoundDrawableAt(3));
    }


    private Drawable getCompoundDrawableAt(int index) {
        // Indexes follow getCompoundDrawables(): 0 left, 1 top, 2 right, 3 bottom.
        if (index < 0 || index > 3) {
            throw new IllegalArgumentException("getCompoundDrawable() who invalid!");
        }
        Drawable drawable = this.getCompoundDrawables()[index];
        return drawable;
    }

    /**
     * Field initializers run after the super constructor but before initViews, so this listener
     * already exists when initViews registers it.
     */
    private PasswordEditText.OnLengthChangeListener textChangeListener = new PasswordEditText.OnLengthChangeListener() {

        @Override
        public void onLengthChanged(int maxid, int currentid) {
            setDrawableVisible(true, isEnabled() && maxid > 0);
        }
    };
}
