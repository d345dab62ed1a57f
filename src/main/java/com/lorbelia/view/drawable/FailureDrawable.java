package com.lorbelia.view.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Failure state: the mask colour over the bounds with the failure icon centred at its own size.
 */
public class FailureDrawable extends Drawable {

    private final ColorStateList maskColor;
    private final Drawable icon;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FailureDrawable(ColorStateList maskColor, Drawable icon) {
        this.maskColor = maskColor;
        this.icon = icon;
        maskPaint.setColor(maskColor.getDefaultColor());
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
    protected void onBoundsChange(Rect bounds) {
        int w = icon.getIntrinsicWidth() > 0 ? Math.min(icon.getIntrinsicWidth(), bounds.width()) : bounds.width() / 3;
        int h = icon.getIntrinsicHeight() > 0 ? Math.min(icon.getIntrinsicHeight(), bounds.height()) : bounds.height() / 3;
        int left = bounds.centerX() - w / 2;
        int top = bounds.centerY() - h / 2;
        icon.setBounds(left, top, left + w, top + h);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), maskPaint);
        icon.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        maskPaint.setAlpha(alpha);
        icon.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        maskPaint.setColorFilter(colorFilter);
        icon.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public Drawable mutate() {
        icon.mutate();
        return this;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
