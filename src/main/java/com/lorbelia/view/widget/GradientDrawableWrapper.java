/*
 * Wraps a GradientDrawable and forwards stroke, corner and fill changes to it. It stores stroke
 * width and colour because setStroke always needs both at once.
 */
package com.lorbelia.view.widget;

import android.graphics.drawable.GradientDrawable;

public class GradientDrawableWrapper {
    private GradientDrawable drawable;
    private int strokeColor;
    private int strokeWidth;
    private int fillColor;
    private float cornerRadius;

    public GradientDrawableWrapper(GradientDrawable drawable) {
        this.drawable = drawable;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Reuses the stored colour. Both stroke fields start at 0, so setting only the width draws
        // a stroke in colour 0, which is transparent.
        drawable.setStroke(strokeWidth, getStrokeColor());
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // Pairs the new colour with the last stored width.
        drawable.setStroke(getStrokeWidth(), strokeColor);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        drawable.setCornerRadius(cornerRadius);
    }

    public GradientDrawable getDrawable() {
        return drawable;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        drawable.setColor(fillColor);
    }
}
