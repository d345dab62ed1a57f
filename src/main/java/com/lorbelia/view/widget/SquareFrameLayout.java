/*
 * Reads a float ratio from XML once, at construction. In every measure pass it then lays out its
 * children in a box whose width comes from the parent and whose height is that width times the
 * ratio.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorbelia.view.R;

/**
 * 以自己的宽为基准，实现高等长固定比例FrameLayout
 */
public class SquareFrameLayout extends FrameLayout {

    private float ratio = 1.0f;// 长宽比

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * 读取参数
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HSSquareView);
        ratio = array.getFloat(R.styleable.HSSquareView_hssv_ratio, 1.0f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED. The
        // incoming height spec is ignored, and super.onMeasure overwrites this first dimension.
        // Example: width 300 with ratio 0.75 gives height 225; ratio 1.333 gives 399.9, which is
        // truncated to 399.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // 宽高比不变
        super.onMeasure(MeasureSpec.makeMeasureSpec((getMeasuredWidth()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() * ratio), MeasureSpec.EXACTLY));
    }

}
