package com.lorbelia.view.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A bar along the bottom edge whose width follows the level: 0 is empty, 360 the full width.
 */
public class LinearProgressDrawable extends Drawable {

    private final ColorStateList color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect barRect = new Rect();

    public LinearProgressDrawable(ColorStateList color) {
        this.color = color;
        paint.setColor(color.getDefaultColor());
    }

    @Override
    public boolean isStateful() {
        return color.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int c = color.getColorForState(state, color.getDefaultColor());
        if (c != paint.getColor()) {
            paint.setColor(c);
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
        Rect bounds = getBounds();
        int height = Math.max(1, bounds.height() / 40);
        int width = bounds.width() * getLevel() / 360;
        barRect.set(bounds.left, bounds.bottom - height, bounds.left + width, bounds.bottom);
        canvas.drawRect(barRect, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
