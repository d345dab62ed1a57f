package com.lorbelia.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 横向刻度尺: 从最小值到最大值每一步一格, 每 10 格一个长刻度并标数值; 中间的指针对准的刻度为当前值.
 * 滑动中不断回调新值, 停下后再回调一次(此时 isScrolling() 为 false).
 */
public class WDRulerView extends View {

    private float minValue = 0;
    private float maxValue = 100;
    private float step = 1;
    private float value = 0;

    private final float gap;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /** 滚动位置, 第 i 格在指针下时为 i * gap */
    private float scrollPos = 0;
    private float lastX;
    private boolean dragging = false;
    private OnValueChangeListener listener;

    public WDRulerView(Context context) {
        this(context, null);
    }

    public WDRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(10);
        tickPaint.setColor(0xFFBBBBBB);
        tickPaint.setStrokeWidth(dp(1));
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(0xFFFF9600);
        indicatorPaint.setStrokeWidth(dp(2));
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置当前值与范围; 当前值落到最近的刻度上, 并像停下时一样回调
     */
    public void setValue(float value, float minValue, float maxValue, float step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step > 0 ? step : 1;
        scroller.forceFinished(true);
        scrollPos = toPos(value);
        updateValue(true);
        invalidate();
    }

    public float getValue() {
        return value;
    }

    /**
     * 滚动到给定值(落到最近的刻度上)
     */
    public void scrollToValue(float value) {
        scroller.forceFinished(true);
        int target = (int) toPos(value);
        scroller.startScroll((int) scrollPos, 0, target - (int) scrollPos, 0, 300);
        invalidate();
    }

    /** 手指正在拖动 */
    public boolean isDragging() {
        return dragging;
    }

    /** 拖动中或惯性滚动中 */
    public boolean isScrolling() {
        return dragging || !scroller.isFinished();
    }

    private int tickCount() {
        return (int) Math.floor((maxValue - minValue) / step + 0.5f);
    }

    private float toPos(float value) {
        int tick = Math.round((value - minValue) / step);
        tick = Math.max(0, Math.min(tick, tickCount()));
        return tick * gap;
    }

    private float toValue(float pos) {
        int tick = Math.round(pos / gap);
        tick = Math.max(0, Math.min(tick, tickCount()));
        return Math.min(maxValue, minValue + tick * step);
    }

    private float clamp(float pos) {
        return Math.max(0, Math.min(pos, tickCount() * gap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float height = getHeight();
        int first = Math.max(0, (int) Math.floor((scrollPos - centerX) / gap));
        int last = Math.min(tickCount(), (int) Math.ceil((scrollPos + centerX) / gap));
        for (int i = first; i <= last; i++) {
            float x = centerX + i * gap - scrollPos;
            boolean longTick = i % 10 == 0;
            float tickHeight = longTick ? height / 3f : height / 6f;
            canvas.drawLine(x, 0, x, tickHeight, tickPaint);
            if (longTick) {
                canvas.drawText(String.valueOf(Math.round(minValue + i * step)), x, tickHeight + textPaint.getTextSize() * 1.5f, textPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, height / 2.5f, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                dragging = true;
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollPos = clamp(scrollPos + lastX - event.getX());
                lastX = event.getX();
                updateValue(false);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling((int) scrollPos, 0, -velocity, 0, 0, (int) (tickCount() * gap), 0, 0);
                    invalidate();
                } else {
                    snap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void snap() {
        int target = (int) toPos(toValue(scrollPos));
        int dx = target - (int) scrollPos;
        if (dx == 0) {
            scrollPos = target;
            updateValue(true);
        } else {
            scroller.startScroll((int) scrollPos, 0, dx, 0, 200);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollPos = clamp(scroller.getCurrX());
            invalidate();
            if (scroller.isFinished()) {
                snap();
            } else {
                updateValue(false);
            }
        }
    }

    /**
     * 值变化时回调; 停下时总回调一次
     */
    private void updateValue(boolean settled) {
        float newValue = toValue(scrollPos);
        if (newValue != value || settled) {
            value = newValue;
            if (listener != null) {
                listener.onValueChange(value);
            }
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
