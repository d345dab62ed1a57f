/*
 * A password EditText with an eye icon at its right edge that switches between masked and plain
 * text when tapped. The constructor caches the right and left compound drawables and the padding,
 * hides the icon, and registers a focus listener and a text watcher. The focus listener stores
 * isEnabled() in showEyeIcon, and both listeners then show or hide the icon from that flag through
 * setDrawableVisible. dispatchTouchEvent handles a press in the right-hand strip as the toggle and
 * keeps passwordVisible in step with the transformation method.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorbelia.framework.util.DensityUtils;
import com.lorbelia.framework.util.ResourceUtils;

/**
 * 带输入框显示图标和密文显示图标的EditText控件
 */
public class WDEyeEditText extends WDEditText {
    /**
     * 密码,明文切换图标
     */
    private Drawable eyeIcon;

    /**
     * Cached left drawable; setDrawableVisible restores this one rather than the current left
     * drawable.
     */
    private Drawable leftDrawable;


    /**
     * 显示密码图标
     */
    private boolean showEyeIcon = true;
    /**
     * 密码可见
     */
    private boolean passwordVisible = false;
    /**
     * 输入法管理类
     */
    private InputMethodManager inputMethodManager;
    /**
     * 焦点监听器,用于焦点变化时图标变化
     */
    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            // Gaining or losing focus both set the flag from isEnabled(), so focus itself does not
            // decide visibility.
            showEyeIcon = isEnabled();
            setDrawableVisible(true, showEyeIcon);
        }
    };

    /**
     * 文本监听器,用于输入时图标变化
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Does not look at the text, so the icon stays after the field is emptied.
            setDrawableVisible(true, showEyeIcon);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    };

    public WDEyeEditText(Context context) {
        this(context, null);
    }

    public WDEyeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public WDEyeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        init(context);

        // 自动获取焦点
        requestFocus();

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
        // Right padding falls back to the left padding, then to 14dp.
        paddingRight = paddingRight == 0 ? paddingLeft : paddingRight;
        if(paddingRight == 0) {
            paddingRight = DensityUtils.dpToPx(14.0F);
        }
        // A drawableRight from XML replaces the default eye icon; bounds use its full intrinsic
        // size.
        eyeIcon = getCompoundDrawable(2);
        if (eyeIcon == null) {
            eyeIcon = ResourceUtils.getDrawable(com.lorbelia.view.R.drawable.icon_edit_eye);
        }
        eyeIcon.setBounds(0, 0, eyeIcon.getIntrinsicWidth(), eyeIcon.getIntrinsicHeight());

        leftDrawable = getCompoundDrawable(0);
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        }

        setCompoundDrawablePadding(DensityUtils.dpToPx(14.0F));
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // Hidden until one of the listeners shows it.
        setDrawableVisible(true, false);
        // A view holds one focus listener, so a caller setting its own replaces this one and the
        // icon stops following focus.
        setOnFocusChangeListener(focusListener);
        addTextChangedListener(textWatcher);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (getCompoundDrawable(2) != null) {
                    float x = event.getX();
                    // Same hit strip as the clear field: from the right edge back past
                    // getCompoundPaddingRight() plus one more drawable padding.
                    boolean isInnerWidth = x < getWidth() && x > (getWidth() - getCompoundDrawablePadding() - getCompoundPaddingRight());
                    //判断触摸点是否在水平范围内
                    if (isInnerWidth) {
                        passwordVisible = !passwordVisible;
                        if (passwordVisible) {
                            // HideReturnsTransformationMethod shows the characters as typed;
                            // PasswordTransformationMethod masks them.
                            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // Puts the cursor back at the end of the text after the swap.
                        setSelection(getText().length());
                        // Mirrors visibility in the selected state, so a state-list icon can draw
                        // the open or closed eye.
                        setSelected(passwordVisible);

                        return true;
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置左右图标是否显示
     * @param isLeftVisible 是否显示
     * @param isRightVisible 是否显示
     */
    public void setDrawableVisible(boolean isLeftVisible, boolean isRightVisible ) {
        Drawable leftDrawable = isLeftVisible ? this.leftDrawable : null;
        Drawable rightDrawable = isRightVisible ? eyeIcon : null;
        // Top and bottom drawables are kept; right is the eye icon or nothing.
        setCompoundDrawables(leftDrawable, getCompoundDrawable(1),
                rightDrawable, getCompoundDrawable(3));
    }

    private Drawable getCompoundDrawable(int position) {
        // 0 left, 1 top, 2 right, 3 bottom per getCompoundDrawables(); other values throw.
        if (!(position >= 0 && position <= 3)) {
            throw new IllegalArgumentException("getCompoundDrawable() who invalid!");
        }
        return getCompoundDrawables()[position];
    }

}
