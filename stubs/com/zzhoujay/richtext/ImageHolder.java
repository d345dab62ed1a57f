// Stand-in for RichText's ImageHolder (library not served by Maven Central).
package com.zzhoujay.richtext;

/**
 * One image of a rich text: its source, its place among the images, and the size and scale type it
 * is shown with.
 */
public class ImageHolder {

    public enum ScaleType {
        none, center, center_crop, center_inside, fit_center, fit_start, fit_end, fit_xy, fit_auto
    }

    /**
     * The size an image is about to be shown with; a fix callback may change it.
     */
    public static class SizeHolder {
        private int width;
        private int height;

        public SizeHolder(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final String source;
    private final int position;
    private int width;
    private int height;
    private ScaleType scaleType;

    public ImageHolder(String source, int position, ScaleType scaleType) {
        this.source = source;
        this.position = position;
        this.scaleType = scaleType;
    }

    public String getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
