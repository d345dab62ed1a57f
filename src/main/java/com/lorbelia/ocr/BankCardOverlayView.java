/*
 * Draws the bank-card scan mask: a dark layer over the whole view with a card-shaped hole, white
 * L-shaped bars at the hole's corners, and a centered hint above it. The hole's rect and the mask
 * path are rebuilt only in a layout-change listener, so onDraw and getCardRect rely on a layout
 * having already run. Paints are created on first use and then reused.
 */
package com.lorbelia.ocr;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 遮罩层
 */
class BankCardOverlayView extends View {

    private boolean horizontal = false;

    /**
     * Density relative to 1.5, so 1.0 at density 1.5 and 2.0 at density 3.0; it sizes the corner
     * bars and the text.
     */
    private float scale = 1.0f;

    private Path maskPath;
    private Rect cardRect;

    private Paint cornerPaint = null;
    private Paint maskPaint = null;
    private Paint textPaint = null;

    public BankCardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.scale = displayMetrics.density / 1.5f;
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The outer rect is added clockwise and the card rect counter-clockwise. Under the
                // path's default winding fill, the card area nets to zero and stays unpainted,
                // which leaves a see-through hole.
                maskPath = new Path();
                maskPath.addRect(new RectF(new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight())), Path.Direction.CW);
                cardRect = computeCardRect(getMeasuredWidth(), getMeasuredHeight());
                maskPath.addRect(new RectF(cardRect), Path.Direction.CCW);
            }
        });
    }

    /**
     * Sets whether the card frame is laid out horizontally.
     */
    public void setHorizontal(boolean horizontal) {
        // The frame rect only picks this up at the next layout change, because computeCardRect
        // runs in the layout listener. onDraw's corner length uses the new value at once.
        this.horizontal = horizontal;
    }

    public Rect getCardRect() {
        return cardRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.drawPath(maskPath, maskPaint());

        // Corner length is one eighth of the frame's shorter side as computeCardRect builds it:
        // the height normally, the width in horizontal mode. For example, a 540 px tall frame
        // gives 67.
        int r = !horizontal ? (cardRect.bottom - cardRect.top) / 8 : (cardRect.right - cardRect.left) / 8;
        canvas.drawRect(buildEdgeRect(cardRect.left, cardRect.top, cardRect.left + r, cardRect.top), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.left, cardRect.top, cardRect.left, cardRect.top + r), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.right, cardRect.top, cardRect.right - r, cardRect.top), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.right, cardRect.top, cardRect.right, cardRect.top + r), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.left, cardRect.bottom, cardRect.left + r, cardRect.bottom), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.left, cardRect.bottom, cardRect.left, cardRect.bottom - r), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.right, cardRect.bottom, cardRect.right - r, cardRect.bottom), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.right, cardRect.bottom, cardRect.right, cardRect.bottom - r), cornerPaint());
        float textSize = 20 * scale;
        // The origin moves to the frame's horizontal center, a tenth of the frame height above its
        // top. With centered alignment, drawing at x = 0 centers the hint there.
        canvas.translate(cardRect.left + cardRect.width() / 2, cardRect.top - cardRect.height() / 10);
        canvas.drawText(getResources().getString(R.string.scan_tip), 0, textSize / 2 - 3, textPaint());
        canvas.restore();
    }

    private Rect buildEdgeRect(int left, int top, int right, int bottom) {
        // Turns a line from (left, top) to (right, bottom) into a bar widened by half on every
        // side, and min/max let the endpoints come in either order. At density 3.0, half is 4, so
        // each bar is 8 px thick.
        int half = (int) (2 * scale);
        Rect rect = new Rect();
        rect.left = Math.min(left, right) - half;
        rect.right = Math.max(left, right) + half;
        rect.top = Math.min(top, bottom) - half;
        rect.bottom = Math.max(top, bottom) + half;
        return rect;
    }

    private Rect computeCardRect(int w, int h) {
        if (w != 0 && h != 0) {
            int hd;
            int wd;
            if (horizontal) {
                // horizontal setting
                hd = h / 4 * 3;
                wd = hd / 8 * 5;
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait: width is 80% of the view and height is 5/8 of that width, so w =
                    // 1080 gives 864 × 540.
                    wd = (int) (w * 0.8);
                    hd = wd / 8 * 5;
                } else {
                    // Landscape: height is 80% of the view and width is 8/5 of it. With h = 1080,
                    // hd = 864 and wd = 172 * 8 = 1376.
                    hd = (int) (h * 0.8);
                    wd = hd / 5 * 8;
                }
            }
            int left = (w - wd) / 2;
            int top = (h - hd) / 2;
            return new Rect(left, top, left + wd, top + hd);
        }
        return null;
    }

    private Paint maskPaint() {
        if (maskPaint != null) return maskPaint;
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.clearShadowLayer();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0xBB000000);
        // setAlpha replaces the alpha given in setColor, so the mask ends up black at alpha 200.
        maskPaint.setAlpha(200);
        return maskPaint;
    }

    private Paint cornerPaint() {
        if (cornerPaint != null) return cornerPaint;
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.clearShadowLayer();
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(getResources().getColor(android.R.color.white));
        return cornerPaint;
    }

    private Paint textPaint() {
        if (textPaint != null) return textPaint;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.clearShadowLayer();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        textPaint.setAntiAlias(true);
        textPaint.setShadowLayer(1.5f, 0.5f, 0.0f, Color.HSVToColor(200, new float[]{0.0f, 0.0f, 0.0f}));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * scale);
        textPaint.setColor(Color.WHITE);
        return textPaint;
    }
}
