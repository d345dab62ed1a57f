/*
 * Text view that can draw a filled red dot near its top-right corner, over the normal text. Every
 * constructor calls initPaint, and setPointVisible decides whether onDraw adds the dot.
 */
package com.lorbelia.loan.user.setting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lorbelia.framework.util.DensityUtils;
import com.lorbelia.view.widget.WDTextView;

/**
 * 右上角可显示红点的 TextView
 **/
public class TextViewPoint extends WDTextView {

    private Paint pointPaint;
    private boolean pointVisible;
    private int radius;

    public TextViewPoint(Context context) {
        super(context);
        initPaint();
    }

    public TextViewPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TextViewPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        radius = DensityUtils.dpToPx(4.0F);
        pointPaint = new Paint();
        pointPaint.setColor(0xFFFF3D33);
        pointPaint.setAntiAlias(true);
        pointPaint.setDither(true);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointVisible) {
            // The center is inset from the right by half the right padding plus the radius; e.g.
            // width 200, paddingRight 20 and radius 8 give x = 200 - (10 + 8) = 182 and y =
            // paddingTop + 8.
            canvas.drawCircle(getWidth() - (getPaddingRight() / 2 + radius), getPaddingTop() + radius, radius, pointPaint);
        }
    }

    public void setPointVisible(boolean pointVisible) {
        this.pointVisible = pointVisible;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }
}
