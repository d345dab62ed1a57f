package com.lorbelia.framework.BiggerImage;

import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class InitialZoomListener implements SubsamplingScaleImageView.OnImageEventListener {

    private final SubsamplingScaleImageView imageView;
    private int scaleType;

    public InitialZoomListener(SubsamplingScaleImageView imageView) {
        this.imageView = imageView;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * The double-tap scale fits the view width for portrait or square images and the view height
     * for landscape ones. For example, source 1000x3000 in a 1080x1920 view gives 1.08. If any
     * dimension is zero, the scale stays 0.5.
     */
    @Override
    public void onReady() {
        // Default
        float doubleTapZoomScale = 0.5f;

        int sWidth = imageView.getSWidth();
        int sHeight = imageView.getSHeight();
        int vWidth = imageView.getWidth();
        int vHeight = imageView.getHeight();

        boolean areZero = sWidth == 0 || sHeight == 0 || vWidth == 0 || vHeight == 0;

        if (!areZero) {
            if (sWidth <= sHeight) {
                // Set zoom to screen width for portrait or square image
                doubleTapZoomScale = vWidth / (float) sWidth;
            } else {
                // Set zoom to screen height for landscape image
                doubleTapZoomScale = vHeight / (float) sHeight;
            }
        }
        // Applies only when the image is more than twice as tall as it is wide.
        if (!areZero && sHeight / (float) sWidth > 2) {
            imageView
                    .animateScaleAndCenter(doubleTapZoomScale, new PointF(sWidth / 2, 0))
                    .withEasing(1)
                    .start();
        }

        // If zoom is near 0.1, it is probably a panorama. Add 0.2 to show
        // a bit more panorama
        if (Math.abs(doubleTapZoomScale - 0.1) < 0.2f) {
            doubleTapZoomScale += 0.2f;
        }

        // For init scale type 3, calculate zoom to fill screen
        if (scaleType == 3) {
            // Example: source 540x1280 in a 1080x1920 view gives max(2, 1.5) = 2, so the minimum
            // scale becomes 1 and the maximum becomes at least 2.4. Source 2160x3840 gives 0.5,
            // which also becomes the minimum scale.
            float filledScreenZoom = Math.max(vWidth/(float)sWidth, vHeight/(float)sHeight);
            if (filledScreenZoom > 1) {
                imageView.setMinScale(1);
                float minScale = imageView.getMinScale();
                imageView.setMaxScale(Math.max(minScale, filledScreenZoom * 1.2f));
            } else {
                float fillZoom = Math.min(vWidth/(float)sWidth, vHeight/(float)sHeight);
                imageView.setMinScale(fillZoom);
            }
            // Centers on the source midpoint. The division is integer, so odd sizes round down.
            imageView.setScaleAndCenter(filledScreenZoom, new PointF(sWidth/2, sHeight/2));
        }

        // Apply calculated zoom value. Double tap to zoom in will move to that value as well.
        imageView.setDoubleTapZoomScale(doubleTapZoomScale);
    }

    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onPreviewLoadError(Exception e) {

    }

    @Override
    public void onImageLoadError(Exception e) {

    }

    @Override
    public void onTileLoadError(Exception e) {

    }

    @Override
    public void onPreviewReleased() {

    }
}
