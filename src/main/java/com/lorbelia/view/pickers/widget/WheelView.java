package com.lorbelia.view.pickers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: 竖直滑动选择一项, 居中的一项为选中项
 */
public class WheelView extends View {

    private static final int VISIBLE_COUNT = 5;

    private List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private int selectedColor = 0xFF0288CE;
    private int normalColor = 0xFF999999;
    private float lineSpaceMultiplier = 1.0f;
    private boolean cyclic = false;
    private boolean dividerVisible = true;
    private boolean shadowVisible = false;

    /** 滚动位置, 单位 px, 第 i 项居中时为 i * itemHeight */
    private float scrollPos = 0;
    private float lastY;
    private int notifiedIndex = -1;
    private OnWheelListener listener;

    public WheelView(Context context) {
        super(context);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setTextSize(16);
    }

    public void setItems(List<String> items, int selectedIndex) {
        this.items = items == null ? new ArrayList<String>() : items;
        scroller.forceFinished(true);
        int index = Math.max(0, Math.min(selectedIndex, this.items.size() - 1));
        scrollPos = index * getItemHeight();
        notifiedIndex = index;
        requestLayout();
        invalidate();
    }

    public List<String> getItems() {
        return items;
    }

    public void setSelectedIndex(int index) {
        setItems(items, index);
    }

    public int getSelectedIndex() {
        if (items.isEmpty()) {
            return -1;
        }
        int index = Math.round(scrollPos / getItemHeight());
        return cyclic ? mod(index, items.size()) : Math.max(0, Math.min(index, items.size() - 1));
    }

    /** 选中项的文字, 没有数据时为空字符串 */
    public String getSelectedItem() {
        int index = getSelectedIndex();
        return index < 0 ? "" : items.get(index);
    }

    /** 字号, 单位 sp */
    public void setTextSize(int sp) {
        int index = getSelectedIndex();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        scrollPos = Math.max(index, 0) * getItemHeight();
        requestLayout();
        invalidate();
    }

    public void setTextColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        invalidate();
    }

    /** 行距, 为字高的倍数 */
    public void setLineSpaceMultiplier(float multiplier) {
        int index = getSelectedIndex();
        this.lineSpaceMultiplier = multiplier;
        scrollPos = Math.max(index, 0) * getItemHeight();
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDividerVisible(boolean visible) {
        this.dividerVisible = visible;
        invalidate();
    }

    public void setShadowVisible(boolean visible) {
        this.shadowVisible = visible;
        invalidate();
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.listener = listener;
    }

    private float getItemHeight() {
        return textPaint.getTextSize() * (1f + lineSpaceMultiplier);
    }

    private static int mod(int a, int n) {
        return ((a % n) + n) % n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(item));
        }
        int width = (int) (maxWidth + textPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (getItemHeight() * VISIBLE_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (!items.isEmpty()) {
            int first = (int) Math.floor(scrollPos / itemHeight) - VISIBLE_COUNT / 2 - 1;
            int last = first + VISIBLE_COUNT + 2;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baselineOffset = -(fm.ascent + fm.descent) / 2f;
            for (int k = first; k <= last; k++) {
                if (!cyclic && (k < 0 || k >= items.size())) {
                    continue;
                }
                String text = items.get(mod(k, items.size()));
                float y = centerY + k * itemHeight - scrollPos;
                textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? selectedColor : normalColor);
                canvas.drawText(text, centerX, y + baselineOffset, textPaint);
            }
        }
        if (dividerVisible) {
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        }
        if (shadowVisible) {
            float top = centerY - itemHeight / 2f;
            shadowPaint.setShader(new LinearGradient(0, 0, 0, top, 0xCCFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), top, shadowPaint);
            float bottom = centerY + itemHeight / 2f;
            shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, bottom, 0xCCFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, bottom, getWidth(), getHeight(), shadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollPos = clamp(scrollPos + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((items.size() - 1) * getItemHeight());
                    scroller.fling(0, (int) scrollPos, 0, -velocity, 0, 0, min, max);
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

    private float clamp(float pos) {
        if (cyclic) {
            return pos;
        }
        return Math.max(0, Math.min(pos, (items.size() - 1) * getItemHeight()));
    }

    /** 滚到最近的一项居中 */
    private void snap() {
        float itemHeight = getItemHeight();
        int target = (int) (Math.round(scrollPos / itemHeight) * itemHeight);
        int dy = target - (int) scrollPos;
        if (dy == 0) {
            scrollPos = target;
            invalidate();
            notifySelected();
        } else {
            scroller.startScroll(0, (int) scrollPos, 0, dy, 200);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollPos = clamp(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) {
                snap();
            }
        }
    }

    private void notifySelected() {
        int index = getSelectedIndex();
        if (index != notifiedIndex) {
            notifiedIndex = index;
            if (listener != null && index >= 0) {
                listener.onSelected(index, items.get(index));
            }
        }
    }

    public interface OnWheelListener {
        void onSelected(int index, String item);
    }
}
