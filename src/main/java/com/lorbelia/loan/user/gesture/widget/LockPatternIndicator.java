package com.lorbelia.loan.user.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorbelia.framework.util.DensityUtils;

import java.util.List;

/**
 * 设置手势时顶部的小九宫格，显示第一次绘制的手势
 */
public class LockPatternIndicator extends View {

    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFF2695E9;

    private final boolean[] selected = new boolean[9];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(DensityUtils.dpToPx(1f));
    }

    /** 全部显示为未选中 */
    public void setDefaultIndicator() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        invalidate();
    }

    /** 选中手势经过的点 */
    public void setIndicator(List<LockPatternView.Cell> pattern) {
        setDefaultIndicator();
        for (LockPatternView.Cell cell : pattern) {
            selected[cell.getIndex()] = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = DensityUtils.dpToPx(36f);
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        float r = side / 10f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(selected[i] ? COLOR_SELECTED : COLOR_NORMAL);
            paint.setStyle(selected[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + side * (2 * (i % 3) + 1) / 6f, top + side * (2 * (i / 3) + 1) / 6f, r, paint);
        }
    }
}
