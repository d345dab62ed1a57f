/*
 * Draws a horizontal track with a start circle, an end circle and a filled part that ends at a
 * ringed thumb. The current label is centred above the thumb, and the start and end labels sit
 * below the track ends. Attributes are read once into sizes, colours and the vertical layout; each
 * onDraw then recomputes horizontal positions from the view width and the label widths. The colour
 * and number setters request a redraw, while the label setters and setProgressAndPeriods do not.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorbelia.framework.util.DensityUtils;
import com.lorbelia.view.R;

/**
 * 横向进度条
 */
public class WdHorizontalProgressBar extends View {
    public WdHorizontalProgressBar(Context context) {
        super(context);
        init(context, null);
    }


    public WdHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WdHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With null attrs, every value below falls back to its default; the dimension defaults are
        // raw pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WDHorizontalProgressBar);
        max = ta.getInteger(R.styleable.WDHorizontalProgressBar_wdpb_max, 100);
        progress = ta.getInteger(R.styleable.WDHorizontalProgressBar_wdpb_progress, 0);
        bgColor = ta.getColor(R.styleable.WDHorizontalProgressBar_wdpb_bg_color, 0XFF999999);
        textColor = ta.getColor(R.styleable.WDHorizontalProgressBar_wdpb_textColor, 0XFF666666);
        progressColor = ta.getColor(R.styleable.WDHorizontalProgressBar_wdpb_pb_color, 0xFF666666);
        barHeight = ta.getDimensionPixelSize(R.styleable.WDHorizontalProgressBar_wdpb_height, 4);
        circleRadius = ta.getDimensionPixelSize(R.styleable.WDHorizontalProgressBar_wdpb_circleRadius, 5);
        circleLargerRadius = ta.getDimensionPixelSize(R.styleable.WDHorizontalProgressBar_wdpb_circleLargerRadius, 8);
        textSize = ta.getDimensionPixelSize(R.styleable.WDHorizontalProgressBar_wdpb_textSize, 12);

        // Vertical layout from the top: a text row of textSize, the dpToPx(8) gap, then the thumb
        // radius, which gives the track's centre line. For example, with textSize 12, gap g,
        // larger radius 8 and height 4, the centre is at 20 + g and the bar spans 18 + g to 22 +
        // g. An odd height of 5 still spans 4 px, because barHeight / 2 is integer division.
        circleCenterY = textSize + DensityUtils.dpToPx(8.0F) + circleLargerRadius;
        barTop = textSize + DensityUtils.dpToPx(8.0F) + circleLargerRadius - barHeight / 2;
        barBottom = textSize + DensityUtils.dpToPx(8.0F) + circleLargerRadius + barHeight / 2;


        ta.recycle();
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        // The CENTER alignment set here is overwritten by drawPeriodTexts, which sets the
        // alignment before each label.
        textPaint.setTextSize(textSize);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        viewWidth = getWidth();

        // The circles sit at the horizontal centres of the start and end labels, which are drawn
        // flush left and right. Empty labels put the circles at x 0 and at the full width.
        startTextX = measureTextWidth(startPeriods, textPaint) / 2;
        endTextX = viewWidth - measureTextWidth(endPeriods, textPaint) / 2;

        canvas.drawCircle(startTextX, circleCenterY, circleRadius, progressPaint);
        canvas.drawCircle(endTextX, circleCenterY, circleRadius, bgPaint);
        // The background track runs between the circle edges. The filled part starts at the start
        // circle's centre, so it covers that circle's right half.
        RectF bgRect = new RectF(startTextX + circleRadius, barTop, endTextX - circleRadius, barBottom);
        canvas.drawRect(bgRect, bgPaint);

        // The fraction of max reached, or 0 when max is 0. It is not clamped, so progress outside
        // 0..max puts the thumb beyond the end circles. For example, labels 40 and 60 px wide on a
        // 400 px view give 20 and 370, and progress 25 of 100 puts the thumb at 107.5.
        float progressPercentage = max != 0 ? (progress * 1.0f / max) : 0f;
        float progressX = startTextX + ((endTextX - startTextX) * progressPercentage);

        RectF progressRect = new RectF(startTextX, barTop, progressX, barBottom);
        canvas.drawRect(progressRect, progressPaint);

        drawPeriodTexts(canvas, (int) progressX);

        drawThumb(progressX, canvas);
    }

    private void drawThumb(float progressX, Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Three concentric circles: a full disc at the larger radius, a white disc 2 px smaller,
        // then an inner disc in the progress colour. This leaves a 2 px coloured ring around a
        // white gap.
        canvas.drawCircle(progressX, circleCenterY, circleLargerRadius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(progressX, circleCenterY, circleLargerRadius - 2, paint);
        paint.setColor(progressColor);
        canvas.drawCircle(progressX, circleCenterY, circleRadius, paint);
    }

    private void drawPeriodTexts(Canvas canvas, int progressX) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The current label's baseline sits 2 px below textSize, in the top text row above the
        // thumb.
        canvas.drawText(currentPeriods, progressX, textSize + 2, textPaint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        // The start and end label baselines lie textSize + 2 below the thumb's bottom edge,
        // aligned left at 0 and right at the view width.
        canvas.drawText(startPeriods, 0, circleCenterY + textSize + circleLargerRadius + 2, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(endPeriods, getWidth(), circleCenterY + textSize + circleLargerRadius + 2, textPaint);
    }

    private int measureTextWidth(String text, Paint textPaint) {
        Rect rect = new Rect();
        // text must be non-null; the label fields default to empty strings, whose measured width
        // is 0.
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    public void setStartPeriods(String startPeriods) {
        this.startPeriods = startPeriods;
    }

    public void setEndPeriods(String endPeriods) {
        this.endPeriods = endPeriods;
    }

    public void setCurrentPeriods(String currentPeriods) {
        this.currentPeriods = currentPeriods;
    }

    /**
     * 总的进度
     */
    private int max;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 进度条画笔
     */
    private Paint progressPaint;

    private int progressColor;
    private Paint bgPaint;
    private int bgColor;

    /**
     * 文字大小
     */
    private int textSize;

    /**
     * 文字画笔
     */
    private Paint textPaint;
    private int textColor;
    private int barHeight;
    private int barTop;
    private int barBottom;
    private int viewWidth;
    private int circleCenterY;
    private int circleRadius;
    private int circleLargerRadius;
    private String startPeriods = "";
    private String endPeriods = "";
    private String currentPeriods = "";
    private int startTextX;
    private int endTextX;
    private int innerPadding;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps View's default measuring, so the layout must give enough height for the label rows
        // drawn below the track.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressAndPeriods(int progress, String startPeriods, String endPeriods, String currentPeriods) {
        // Sets all four values without requesting a redraw; they appear on the next draw.
        this.progress = progress;
        this.startPeriods = startPeriods;
        this.endPeriods = endPeriods;
        this.currentPeriods = currentPeriods;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        bgPaint.setColor(bgColor);
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }


    public void setPadding(int padding) {
        this.innerPadding = padding;
        invalidate();
    }


}
