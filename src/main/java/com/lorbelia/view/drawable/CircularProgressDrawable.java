package com.lorbelia.view.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Covers the bounds with the mask colour and draws a clockwise ring from 12 o'clock; the level
 * (0..360) is the sweep in degrees.
 */
public class CircularProgressDrawable extends Drawable {

    private final ColorStateList maskColor;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    public CircularProgressDrawable(ColorStateList maskColor, int progressColor) {
        this.maskColor = maskColor;
        maskPaint.setColor(maskColor.getDefaultColor());
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean isStateful() {
        return maskColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = maskColor.getColorForState(state, maskColor.getDefaultColor());
        if (color != maskPaint.getColor()) {
            maskPaint.setColor(color);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onLevelChange(int level) {
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), maskPaint);
        float size = Math.min(getBounds().width(), getBounds().height()) / 4f;
        float stroke = size / 6f;
        progressPaint.setStrokeWidth(stroke);
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        ringRect.set(cx - size, cy - size, cx + size, cy + size);
        canvas.drawArc(ringRect, -90f, getLevel(), false, progressPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        maskPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        maskPaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
