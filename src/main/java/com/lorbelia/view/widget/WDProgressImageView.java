/*
 * Displays an image as a stack of five drawable layers that are shown and hidden as a group:
 * background (0), placeholder (1), content (2), progress indicator (3) and failure indicator (4).
 * initAttributes builds the stack from styled attributes, and reset, setImage, setProgress and
 * setFailure change which layers are visible. Each of these wraps its visibility changes in
 * beginBatch/endBatch on the nested LayeredProgressDrawable, which holds back invalidation until
 * the outermost batch ends. As a result, a change of state repaints once instead of once per layer
 * toggled.
 */
package com.lorbelia.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.lorbelia.view.R;
import com.lorbelia.view.drawable.CircularProgressDrawable;
import com.lorbelia.view.drawable.ContentDrawable;
import com.lorbelia.view.drawable.FailureDrawable;
import com.lorbelia.view.drawable.LinearProgressDrawable;

import java.util.Arrays;

public class WDProgressImageView extends WDImageView {
    /**
     * Wraps the shown image and fills layer 2; it starts with the transparent drawable so the
     * content layer is never empty.
     */
    private final ContentDrawable content;
    private final Drawable transparentDrawable;
    /**
     * Stays null in edit mode, which is why reset and onDraw check it first.
     */
    private LayeredProgressDrawable layers;

    public WDProgressImageView(Context context) {
        this(context, null);
    }

    public WDProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        content = new ContentDrawable(transparentDrawable);
        initAttributes(context, attrs);
    }

    public WDProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        content = new ContentDrawable(transparentDrawable);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            // Slots left null (any image the attributes do not name) are skipped by every loop in
            // LayeredProgressDrawable.
            final Drawable[] drawables = new Drawable[5];
            drawables[2] = content; // center layer is used for content.

            // Initialize with style attributes.
            if (attrs != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WDProgressImageView);
                try {
                    int maskColor = typedArray.getColor(R.styleable.WDProgressImageView_maskColor, Color.TRANSPARENT);
                    int progressColor = typedArray.getColor(R.styleable.WDProgressImageView_progressColor, Color.TRANSPARENT);
                    // Style 1 selects the circular indicator; 0 (the default) and any other value
                    // select the linear one.
                    int progressStyle = typedArray.getInt(R.styleable.WDProgressImageView_progressStyle, 0);

                    if (progressStyle == 1) { // circular
                        // A ColorStateList built from a single empty state set matches every view
                        // state, so it acts as one fixed color.
                        drawables[3] = new CircularProgressDrawable(new ColorStateList(new int[][]{new int[0]}, new int[]{maskColor}), progressColor);
                    }
                    else {
                        drawables[3] = new LinearProgressDrawable(new ColorStateList(new int[][]{new int[0]}, new int[]{progressColor}));
                    }

                    int backgroundImage = typedArray.getResourceId(R.styleable.WDProgressImageView_backgroundImage, 0);
                    if (backgroundImage != 0) {
                        drawables[0] = context.getResources().getDrawable(backgroundImage);
                    }

                    int placeholderImage = typedArray.getResourceId(R.styleable.WDProgressImageView_placeholderImage, 0);
                    if (placeholderImage != 0) {
                        drawables[1] = context.getResources().getDrawable(placeholderImage);
                    }

                    int failureImage = typedArray.getResourceId(R.styleable.WDProgressImageView_failureImage, 0);
                    if (failureImage != 0) {
                        drawables[4] = new FailureDrawable(
                                new ColorStateList(new int[][]{new int[0]}, new int[]{maskColor}),
                                context.getResources().getDrawable(failureImage));
                    }
                }
                finally {
                    typedArray.recycle();
                }
            }

            layers = new LayeredProgressDrawable(drawables);
            // Mutating every layer stops later alpha and level changes from reaching other
            // drawables loaded from the same resources.
            layers.mutate();
            setImageDrawable(layers);

            // Puts the new stack into its starting state of background plus placeholder.
            reset();
        }
    }

    /**
     * Resets this view by clearing all previous settings and setting the placeholder visible.
     */
    public void reset() {
        if (layers != null) {
            // showAllLayers then hideAllLayers leaves only layer 0 visible, because hideAllLayers
            // never touches the background; showLayer(1) then adds the placeholder.
            layers.beginBatch();
            layers.showAllLayers();
            hideAllLayers();
            showLayer(1);
            layers.endBatch();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the layer stack straight onto the canvas instead of calling super.onDraw.
        if (layers != null) {
            layers.draw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Sets an image for this view.
     */
    public void setImage(Drawable drawable) {
        setImage(drawable, 0F);
    }

    /**
     * Sets an image for this view.
     */
    public void setImage(Drawable drawable, float progress) {
        // setProgress opens its own batch inside this one, taking the depth to 2, so nothing
        // repaints until the endBatch below.
        content.setDrawable(drawable);
        layers.beginBatch();
        hideAllLayers();
        showLayer(2);
        setProgress(progress);
        layers.endBatch();
    }

    /**
     * Sets the progress as a float in range of [0,1]. Values outside this range will be coerced.
     * Setting 1 will hide the progress indicator.
     */
    public void setProgress(float progress) {
        Drawable progressLayer = layers.getLayer(3);
        if (progressLayer != null) {
            // Clamping first means a progress of -0.3 becomes 0 and 1.7 becomes 1.
            progress = progress < 0F ? 0F : progress;
            progress = progress > 1F ? 1F : progress;

            layers.beginBatch();
            // Values above 0.999 count as complete and hide the indicator; 0.9995 already hides
            // it.
            if (progress > 0.999F) {
                hideLayer(3);
            }
            else {
                showLayer(3);
            }

            // The level goes from 0 to 360, so a progress of 0.5 gives level 180 and 0.25 gives
            // 90.
            progressLayer.setLevel(Math.round(progress * 360F));
            layers.endBatch();
        }
    }

    /**
     * Shows the failure state of this view.
     */
    public void setFailure() {
        layers.beginBatch();
        hideAllLayers();
        // Layers are drawn in index order, so the failure drawable at 4 is painted over the
        // content at 2.
        if (layers.getLayer(4) != null) {
            // show the content together with the failure drawable when one is provided.
            showLayer(2);
            showLayer(4);
        }
        else {
            // show the placeholder when no failure drawable is provided.
            showLayer(1);
        }
        layers.endBatch();
    }

    /**
     * Negative indices are ignored; every other index goes straight to the visibility array.
     */
    private void showLayer(int index) {
        if (index >= 0) {
            layers.showLayer(index);
        }
    }

    private void hideLayer(int index) {
        if (index >= 0) {
            layers.hideLayer(index);
        }
    }

    /**
     * Layer 0 is left out on purpose, so the background stays visible in every state.
     */
    private void hideAllLayers() {
        hideLayer(1);
        hideLayer(2);
        hideLayer(4);
        hideLayer(3);
    }

    /**
     * Layered drawable that can suspend invalidation and change each layer visibility independently.
     */
    static class LayeredProgressDrawable extends Drawable implements Drawable.Callback {
        /**
         * Fixed at construction; slots may be null, and each non-null layer gets this drawable as
         * its callback.
         */
        private final Drawable[] layers;
        private final Rect paddingRect;
        /**
         * Each entry starts false, so no layer draws until something shows it.
         */
        private boolean[] visibility;
        private int alpha;
        /**
         * Invalidation is suppressed while this is above zero; every beginBatch must be matched by
         * an endBatch, or the drawable stops repainting.
         */
        private int suspendDepth;

        public LayeredProgressDrawable(Drawable[] layers) {
            this.alpha = 0xff;
            this.paddingRect = new Rect();
            this.layers = layers;
            this.visibility = new boolean[layers.length];
            suspendDepth = 0;
            for (int i = 0; i < layers.length; i++) {
                if (layers[i] != null) {
                    layers[i].setCallback(this);
                }
            }
        }

        /**
         * Layer invalidations reach this method through invalidateDrawable, so during a batch they
         * are held back as well.
         */
        @Override
        public void invalidateSelf() {
            if (suspendDepth == 0) {
                super.invalidateSelf();
            }
        }

        public void beginBatch() {
            ++suspendDepth;
        }

        public void endBatch() {
            --suspendDepth;
            // Reaching depth zero sends one invalidation covering every change made during the
            // batch.
            invalidateSelf();
        }

        public void showLayer(int index) {
            visibility[index] = true;
            invalidateSelf();
        }

        public void hideLayer(int index) {
            visibility[index] = false;
            invalidateSelf();
        }

        public void showAllLayers() {
            Arrays.fill(visibility, true);
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            for (int i = 0; i < layers.length; ++i) {
                drawLayer(canvas, visibility[i] ? layers[i] : null, alpha);
            }
        }

        /**
         * Raising the depth around setAlpha stops the invalidation that setAlpha causes from
         * requesting another frame in the middle of draw.
         */
        private void drawLayer(Canvas canvas, Drawable drawable, int layerAlpha) {
            if (drawable != null && layerAlpha > 0) {
                suspendDepth++;
                drawable.mutate().setAlpha(layerAlpha); // if we don't mutate() then alpha applies to all drawables and not just this one.
                suspendDepth--;
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (this.alpha != alpha) {
                this.alpha = alpha;
                invalidateSelf();
            }
        }

        @Override
        public int getAlpha() {
            return alpha;
        }

        @Override
        public int getIntrinsicWidth() {
            // Returns the largest width among the layers, or -1 when none reports a positive
            // width; for example, widths 100, -1 and 40 give 100.
            int c = -1;
            int size;
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                if (dr != null) {
                    size = dr.getIntrinsicWidth();
                    c = Math.max(c, size);
                }
            }

            return c <= 0 ? -1 : c;
        }

        @Override
        public int getIntrinsicHeight() {
            // Same as the width: the largest positive height, otherwise -1.
            int c = -1;
            int size;
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                if (dr != null) {
                    size = dr.getIntrinsicHeight();
                    c = Math.max(c, size);
                }
            }

            return c <= 0 ? -1 : c;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            // Every layer fills the same bounds, so the layers stack exactly on top of each other.
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                if (dr != null) {
                    dr.setBounds(bounds);
                }
            }
        }

        @Override
        public boolean isStateful() {
            boolean stateful = false;
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                stateful |= dr != null && dr.isStateful();
            }

            return stateful;
        }

        @Override
        protected boolean onStateChange(int[] state) {
            boolean changed = false;
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                if (dr != null && dr.setState(state)) {
                    changed = true;
                }
            }

            return changed;
        }

        @Override
        protected boolean onLevelChange(int level) {
            boolean changed = false;
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                if (dr != null && dr.setLevel(level)) {
                    changed = true;
                }
            }

            return changed;
        }

        @Override
        public boolean getPadding(Rect padding) {
            // Reset padding first
            padding.left = 0;
            padding.top = 0;
            padding.right = 0;
            padding.bottom = 0;

            // Take the maximum padding.
            Rect r = paddingRect;
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                if (dr != null) {
                    dr.getPadding(r);
                    padding.left = Math.max(padding.left, r.left);
                    padding.top = Math.max(padding.top, r.top);
                    padding.right = Math.max(padding.right, r.right);
                    padding.bottom = Math.max(padding.bottom, r.bottom);
                }
            }

            return true;
        }

        @Override
        public Drawable mutate() {
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                if (dr != null) {
                    dr.mutate();
                }
            }

            return this;
        }

        @Override
        public int getOpacity() {
            if (layers.length == 0) {
                return PixelFormat.TRANSPARENT;
            }

            // Starts from OPAQUE and merges each non-null layer from index 1 onward through
            // resolveOpacity.
            int op = PixelFormat.OPAQUE;
            for (int i = 1; i < layers.length; i++) {
                Drawable dr = layers[i];
                op = dr == null ? op : resolveOpacity(op, dr.getOpacity());
            }

            return op;
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                if (dr != null) {
                    dr.setColorFilter(cf);
                }
            }
        }

        @Override
        public void setDither(boolean dither) {
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                if (dr != null) {
                    dr.setDither(dither);
                }
            }
        }

        @Override
        public void setFilterBitmap(boolean filter) {
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                if (dr != null) {
                    dr.setFilterBitmap(filter);
                }
            }
        }

        @Override
        public boolean setVisible(boolean visible, boolean restart) {
            // The returned change flag comes only from this drawable's own state, not from its
            // layers.
            boolean changed = super.setVisible(visible, restart);
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                if (dr != null) {
                    dr.setVisible(visible, restart);
                }
            }

            return changed;
        }

        @Override
        public void invalidateDrawable(Drawable dr) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable dr, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable dr, Runnable what) {
            unscheduleSelf(what);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void setHotspot(float x, float y) {
            for (int i = 0; i < layers.length; i++) {
                Drawable dr = layers[i];
                if (dr != null) {
                    dr.setHotspot(x, y);
                }
            }
        }

        /**
         * An index outside the array returns null instead of throwing.
         */
        public Drawable getLayer(int i) {
            if (i < 0 || i >= layers.length) {
                return null;
            }

            return layers[i];
        }
    }
}
