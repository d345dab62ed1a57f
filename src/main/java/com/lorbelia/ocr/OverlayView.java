/*
 * Draws the ID-card scan mask: a translucent dark layer with a rounded card-shaped hole, white
 * corner bars, a tip line above the hole and an image that matches the tip. Layout changes rebuild
 * cardRect and the mask path, and both onDraw and getCardRect depend on them. showTip sets the tip
 * string and color, swaps in a freshly decoded and scaled bitmap, and invalidates the view. onDraw
 * then paints the mask, corners, images and tip in that order, and each step saves and restores
 * the canvas so its translation doesn't affect the next.
 */
package com.lorbelia.ocr;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorbelia.framework.util.DensityUtils;

import java.math.BigDecimal;

class OverlayView extends View {

    private int cornerSize = 4;

    private float scale = 1.0f;

    /**
     * Stays -1 until showTip runs, which keeps drawTip from drawing; the string ids in R are all
     * positive.
     */
    private int tipResId = -1;
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private Bitmap successBitmap;

    private Path maskPath;
    private Rect cardRect;

    private Paint cornerPaint = null;
    private Paint maskPaint = null;
    private Paint strokePaint = null;
    private Paint textPaint = null;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.scale = displayMetrics.density / 1.5f;
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                maskPath = new Path();
                maskPath.addRect(new RectF(new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight())), Path.Direction.CW);
                cardRect = computeCardRect(getMeasuredWidth(), getMeasuredHeight());
                // The hole is inset 4 dp from cardRect and rounded with 6 dp radii. Because it
                // runs counter-clockwise against the clockwise outer rect, it stays unpainted
                // under the default winding fill.
                maskPath.addRoundRect(toRoundRectF(cardRect), DensityUtils.dpToPx(6f), DensityUtils.dpToPx(6f), Path.Direction.CCW);
            }
        });
    }

    public Rect getCardRect() {
        return cardRect;
    }

    public void showTip(int tipResId, int color) {
        this.tipResId = tipResId;
        textPaint().setColor(color);
        // One bitmap is kept at a time: the front image for the front tip, the back image for the
        // back tip, and the success icon for any other id. Each call decodes the resource again.
        if (tipResId == R.string.scan_tip_front) {
            this.frontBitmap = loadFrontBitmap();
            this.backBitmap = null;
            this.successBitmap = null;
        } else if (tipResId == R.string.scan_tip_back) {
            this.frontBitmap = null;
            this.successBitmap = null;
            this.backBitmap = loadBackBitmap();
        } else {
            this.frontBitmap = null;
            this.backBitmap = null;
            this.successBitmap = loadSuccessBitmap();
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.drawPath(maskPath, maskPaint());
        drawCorners(canvas);
        drawImages(canvas);
        drawTip(canvas);
        canvas.restore();
    }

    private void drawTip(Canvas canvas) {
        canvas.save();
        if (tipResId > 0) {
            // The origin sits 25 dp above the frame top at the frame's horizontal center. The
            // baseline is 16 dp lower than the origin, which puts it 9 dp above the frame.
            canvas.translate(cardRect.left + cardRect.width() / 2, cardRect.top - DensityUtils.dpToPx(25f));
            canvas.drawText(getResources().getString(tipResId), 0f, DensityUtils.dpToPx(16f), textPaint());
        }
        canvas.restore();
    }

    private void drawImages(Canvas canvas) {
        canvas.save();
        if (frontBitmap != null) {
            // The front image starts 160 dp left of the frame's right edge. Its top sits two
            // fifths of the way down the space left when 110 dp is taken from the frame height.
            canvas.drawBitmap(frontBitmap, cardRect.right - DensityUtils.dpToPx(160f),
                    cardRect.top + (cardRect.bottom - cardRect.top - DensityUtils.dpToPx(110f)) * 2 / 5, strokePaint());
        }

        if (backBitmap != null) {
            canvas.drawBitmap(backBitmap, cardRect.left + DensityUtils.dpToPx(45f),
                    cardRect.top + DensityUtils.dpToPx(30f), strokePaint());
        }

        if (successBitmap != null) {
            // Uses the same row as the tip text. The icon's left edge is half the tip width plus
            // 30 dp left of the view center, which is also the frame center because cardRect is
            // centered. That leaves about 10 dp between the 20 dp icon and the text.
            canvas.translate(0f, cardRect.top - DensityUtils.dpToPx(25f));
            canvas.drawBitmap(successBitmap,
                    getMeasuredWidth() / 2 - measureText(getResources().getString(tipResId)) / 2 - DensityUtils.dpToPx(30f),
                    0f, strokePaint());
        }
        canvas.restore();
    }

    private int measureText(String text) {
        // Sums the per-character widths at textPaint's current size, rounding each one up; an
        // empty string gives 0.
        int width = 0;
        int length = (text != null && text.length() > 0) ? text.length() : 0;
        float[] wd = new float[length];
        textPaint().getTextWidths(text, wd);
        for (int i = 0; i < length; i++) {
            width += (int) Math.ceil(wd[i]);
        }
        return width;
    }

    private void drawCorners(Canvas canvas) {
        canvas.save();
        // Corner length is an eighth of the frame height, which is the shorter side in both
        // orientations; a 540 px tall frame gives 67. The bars follow cardRect itself, so they sit
        // just outside the inset rounded hole.
        int r = (cardRect.bottom - cardRect.top) / 8;
        canvas.drawRect(buildEdgeRect(cardRect.left, cardRect.top, cardRect.left + r, cardRect.top), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.left, cardRect.top, cardRect.left, cardRect.top + r), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.right, cardRect.top, cardRect.right - r, cardRect.top), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.right, cardRect.top, cardRect.right, cardRect.top + r), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.left, cardRect.bottom, cardRect.left + r, cardRect.bottom), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.left, cardRect.bottom, cardRect.left, cardRect.bottom - r), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.right, cardRect.bottom, cardRect.right - r, cardRect.bottom), cornerPaint());
        canvas.drawRect(buildEdgeRect(cardRect.right, cardRect.bottom, cardRect.right, cardRect.bottom - r), cornerPaint());
        canvas.restore();
    }

    private Rect buildEdgeRect(int left, int top, int right, int bottom) {
        // cornerSize / 2 is the integer 2, so at scale 2.0 half is 4 and each bar is 8 px thick.
        // min/max make the endpoint order irrelevant.
        int half = (int) ((cornerSize / 2) * scale);
        Rect rect = new Rect();
        rect.left = Math.min(left, right) - half;
        rect.right = Math.max(left, right) + half;
        rect.top = Math.min(top, bottom) - half;
        rect.bottom = Math.max(top, bottom) + half;
        return rect;
    }

    private RectF toRoundRectF(Rect rect) {
        int half = DensityUtils.dpToPx(4f);
        RectF rect2 = new RectF();
        rect2.left = rect.left + half;
        rect2.right = rect.right - half;
        rect2.top = rect.top + half;
        rect2.bottom = rect.bottom - half;
        return rect2;
    }

    private Rect computeCardRect(int w, int h) {
        int hd;
        int wd;
        // Portrait: width is 80% of the view and height 5/8 of it, so w = 1080 gives 864 × 540.
        // Landscape: height is 80% and width 8/5 of it, with division truncating first, so h =
        // 1080 gives 864 tall by 1376 wide.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            wd = (int) (w * 0.8);
            hd = wd / 8 * 5;
        } else {
            hd = (int) (h * 0.8);
            wd = hd / 5 * 8;
        }
        int left = (w - wd) / 2;
        int top = (h - hd) / 2;
        return new Rect(left, top, left + wd, top + hd);
    }

    private Paint maskPaint() {
        if (maskPaint != null) return maskPaint;
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.clearShadowLayer();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0x66000000);
        // setAlpha replaces the alpha given in setColor, leaving black at alpha 100.
        maskPaint.setAlpha(100);
        return maskPaint;
    }

    private Paint strokePaint() {
        if (strokePaint != null) return strokePaint;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);
        return strokePaint;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private Paint cornerPaint() {
        if (cornerPaint != null) return cornerPaint;
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.clearShadowLayer();
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(Color.WHITE);
        return cornerPaint;
    }

    private Paint textPaint() {
        if (textPaint != null) return textPaint;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.clearShadowLayer();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        textPaint.setAntiAlias(true);
        textPaint.setShadowLayer(1.5f, 0.5f, 0.0f, Color.HSVToColor(200, new float[]{0.0f, 0.0f, 0.0f}));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // showTip later changes only this paint's color, so the size and centered alignment stay
        // fixed.
        textPaint.setTextSize(DensityUtils.dpToPx(16f));
        textPaint.setColor(Color.WHITE);
        return textPaint;
    }

    private Bitmap loadFrontBitmap() {
        Bitmap origin = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_ocr_front);
        int w = origin.getWidth();
        Matrix matrix = new Matrix();
        // Scaled uniformly so its width comes close to 110 dp; the back image and success icon do
        // the same with 72 dp and 20 dp.
        float scale = scaleRatio(DensityUtils.dpToPx(110f), w);
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    private Bitmap loadBackBitmap() {
        Bitmap origin = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_ocr_back);
        int w = origin.getWidth();
        Matrix matrix = new Matrix();
        float scale = scaleRatio(DensityUtils.dpToPx(72f), w);
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    private Bitmap loadSuccessBitmap() {
        Bitmap origin = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_ocr_success);
        int w = origin.getWidth();
        Matrix matrix = new Matrix();
        float scale = scaleRatio(DensityUtils.dpToPx(20f), w);
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    private float scaleRatio(int x, int y) {
        // Returns x / y cut down to two decimals, or 0 when y is 0. For example, 330 / 512 =
        // 0.6445 gives 0.64, so a 512 px wide image becomes about 328 px wide.
        if (y == 0) return 0f;
        BigDecimal bigX = new BigDecimal(x);
        BigDecimal bigY = new BigDecimal(y);
        return bigX.divide(bigY, 2, BigDecimal.ROUND_DOWN).floatValue();
    }
}
