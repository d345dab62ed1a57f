package com.lorbelia.loan.user.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorbelia.framework.util.DensityUtils;
import com.lorbelia.loan.user.gesture.util.PatternUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码控件
 * 3x3 个点均匀分布：第 row 行 column 列的圆心在 ((2*column+1)*宽/6, (2*row+1)*高/6)
 */
public class LockPatternView extends View {

    /** 默认显示状态和错误显示状态 */
    public enum DisplayMode {
        DEFAULT,
        ERROR
    }

    /**
     * 九宫格中的一个点，9 个实例共用，同一位置总是同一个对象
     */
    public static class Cell {
        private static final Cell[] CELLS = new Cell[9];

        static {
            for (int i = 0; i < 9; i++) {
                CELLS[i] = new Cell(i / 3, i % 3);
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row * 3 + column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /** 0-8，按行排列 */
        public int getIndex() {
            return row * 3 + column;
        }
    }

    public interface OnPatternListener {
        /** 手指抬起，绘制完成 */
        void onPatternDetected(List<Cell> pattern);

        /** 错误状态显示结束，清空了手势 */
        void onPatternCleared();
    }

    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFF2695E9;
    private static final int COLOR_ERROR = 0xFFFF3D33;

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private OnPatternListener listener;
    private long delayTime = 1000L;
    private boolean inProgress;
    private float touchX;
    private float touchY;

    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
            if (listener != null) {
                listener.onPatternCleared();
            }
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setStrokeWidth(DensityUtils.dpToPx(1.5f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(3f));
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** 错误状态保持多久后自动清空 */
    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * DEFAULT 清空当前手势；ERROR 以错误颜色显示当前手势，delayTime 后清空并回调 onPatternCleared
     */
    public void setPattern(DisplayMode mode) {
        removeCallbacks(clearRunnable);
        displayMode = mode;
        if (mode == DisplayMode.DEFAULT) {
            pattern.clear();
        } else {
            postDelayed(clearRunnable, delayTime);
        }
        invalidate();
    }

    public void clearPattern() {
        removeCallbacks(clearRunnable);
        pattern.clear();
        displayMode = DisplayMode.DEFAULT;
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = height;
        }
        setMeasuredDimension(side, side);
    }

    private float centerX(int column) {
        return getWidth() * (2 * column + 1) / 6f;
    }

    private float centerY(int row) {
        return getHeight() * (2 * row + 1) / 6f;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    private Cell findCell(float x, float y) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (PatternUtils.isInsideCircle(centerX(column), centerY(row), radius(), x, y, 0)) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        if (cell == null || pattern.contains(cell)) {
            return;
        }
        if (!pattern.isEmpty()) {
            // 跨过中间的点时，中间点一并选中
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                Cell middle = Cell.of(last.getRow() + dRow / 2, last.getColumn() + dColumn / 2);
                if (!pattern.contains(middle)) {
                    pattern.add(middle);
                }
            }
        }
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                inProgress = true;
                addCell(findCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        addCell(findCell(event.getHistoricalX(i), event.getHistoricalY(i)));
                    }
                    addCell(findCell(touchX, touchY));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    addCell(findCell(touchX, touchY));
                    if (!pattern.isEmpty() && listener != null) {
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = displayMode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_SELECTED;
        float r = radius();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = pattern.contains(Cell.of(row, column));
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(selected ? color : COLOR_NORMAL);
                canvas.drawCircle(centerX(column), centerY(row), r, circlePaint);
                if (selected) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(column), centerY(row), r / 3, circlePaint);
                }
            }
        }
        linePaint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                    centerX(to.getColumn()), centerY(to.getRow()), linePaint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, linePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }
}
