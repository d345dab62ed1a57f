package com.lorbelia.view.HorizontalPickView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动选择器: 同时显示 3 项, 居中的一项为选中项; 子类在 drawItem 中绘制每一项.
 */
public abstract class ScrollPickerView<T> extends View {

    private static final int VISIBLE_COUNT = 3;

    private List<T> data = new ArrayList<>();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /** 滚动位置, 第 i 项居中时为 i * getItemSize() */
    private float scrollPos = 0;
    private float lastX;

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    /**
     * 绘制第 pos 项
     *
     * @param itemRecyclerPosition 相对选中项的位置: 0 为选中项, -1 左侧一项, 1 右侧一项
     * @param offsetPixel          内容偏离对齐位置的距离, 向右为正
     * @param drawStartX           该项左边缘的 x 坐标
     */
    public abstract void drawItem(Canvas canvas, List<T> datas, int pos, int itemRecyclerPosition, float offsetPixel, float drawStartX);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        scroller.forceFinished(true);
        int index = Math.max(0, Math.min(getSelectedIndex(), this.data.size() - 1));
        scrollPos = index * getItemSize();
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    public int getSelectedIndex() {
        if (data.isEmpty() || getItemSize() == 0) {
            return 0;
        }
        int index = Math.round(scrollPos / getItemSize());
        return Math.max(0, Math.min(index, data.size() - 1));
    }

    public int getItemWidth() {
        return getWidth() / VISIBLE_COUNT;
    }

    public int getItemHeight() {
        return getHeight();
    }

    /** 沿滚动方向的一项大小 */
    public int getItemSize() {
        return getItemWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int oldSize = oldw / VISIBLE_COUNT;
        int index = oldSize == 0 ? 0 : Math.round(scrollPos / oldSize);
        scrollPos = index * getItemSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemSize = getItemSize();
        if (data.isEmpty() || itemSize == 0) {
            return;
        }
        int center = Math.round(scrollPos / itemSize);
        float offsetPixel = center * itemSize - scrollPos;
        int half = VISIBLE_COUNT / 2;
        for (int r = -half - 1; r <= half + 1; r++) {
            int pos = center + r;
            if (pos < 0 || pos >= data.size()) {
                continue;
            }
            drawItem(canvas, data, pos, r, offsetPixel, (half + r) * itemSize + offsetPixel);
        }
    }

    private float clamp(float pos) {
        return Math.max(0, Math.min(pos, (data.size() - 1) * getItemSize()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollPos = clamp(scrollPos + lastX - event.getX());
                lastX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling((int) scrollPos, 0, -velocity, 0, 0, (data.size() - 1) * getItemSize(), 0, 0);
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
        int target = getSelectedIndex() * getItemSize();
        int dx = target - (int) scrollPos;
        if (dx == 0) {
            scrollPos = target;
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
            }
        }
    }
}
