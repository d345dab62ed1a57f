/*
 * Supplies images for HTML rendered into a TextView. Each request returns an empty placeholder at
 * once and starts an AsyncTask that fetches the image from its URL, resolved against an optional
 * base URL. When the fetch finishes on the main thread, the placeholder gets the decoded drawable
 * and its size, and the TextView's text is set again so the layout makes room for the image. The
 * task holds everything weakly, so once those objects are collected the update is skipped.
 */
package com.lorbelia.view.webview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.log.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URL;

public class HtmlImageGetter implements Html.ImageGetter {

    /**
     * Base for relative image sources; it is null when no base URL was given, and then sources
     * must be absolute.
     */
    URI baseUri;
    TextView textView;

    /**
     * When true, images are scaled to the TextView's current width; otherwise they keep their
     * intrinsic size.
     */
    boolean scaleToWidth;


    public HtmlImageGetter(TextView textView, String baseUrl, boolean scaleToWidth) {
        this.textView = textView;
        this.scaleToWidth = scaleToWidth;
        if (baseUrl != null) {
            baseUri = URI.create(baseUrl);
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned with 0x0 bounds; its real size and content arrive later from the task.
        PlaceholderDrawable drawable = new PlaceholderDrawable();
        ImageLoadTask task = new ImageLoadTask(drawable, this, textView, scaleToWidth);
        task.execute(new String[]{source});
        return drawable;
    }

    public class PlaceholderDrawable extends BitmapDrawable {
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }


    private static class ImageLoadTask extends AsyncTask {

        private final WeakReference<PlaceholderDrawable> drawableRef;
        private final WeakReference<HtmlImageGetter> getterRef;
        private final WeakReference<View> viewRef;
        private final WeakReference<Resources> resourcesRef;

        private boolean scaleToWidth;
        /**
         * Set by computeScale on the background thread and read in applyDrawable, so the
         * placeholder gets the same size as the decoded image.
         */
        private float scale;

        private String source;


        public ImageLoadTask(PlaceholderDrawable drawable, HtmlImageGetter getter, View view, boolean scaleToWidth) {
            this.drawableRef = new WeakReference<PlaceholderDrawable>(drawable);
            this.getterRef = new WeakReference<HtmlImageGetter>(getter);
            this.viewRef = new WeakReference<View>(view);
            this.resourcesRef = new WeakReference<Resources>(view.getResources());
            this.scaleToWidth = scaleToWidth;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadDrawable((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyDrawable((Drawable) result);
        }

        protected Drawable loadDrawable(String... args) {
            Drawable d;
            source = args[0];
            // If the resources have been collected the result is null, which applyDrawable logs as
            // an error.
            if (resourcesRef.get() != null) {
                d = decodeDrawable(resourcesRef.get(), source);
            } else {
                d = null;
            }
            return d;
        }

        protected void applyDrawable(Drawable d) {
            if (d == null) {
                AppLog.logError("Drawable result is null! (source: %s)", source);
            } else {
                PlaceholderDrawable drawable = drawableRef.get();
                if (drawable != null) {
                    // A 400x300 image at scale 2.7 gives a 1080x810 placeholder.
                    drawable.setBounds(0, 0, (int) (d.getIntrinsicWidth() * scale),
                            (int) (d.getIntrinsicHeight() * scale));

                    drawable.drawable = d;

                    HtmlImageGetter getter = getterRef.get();
                    if (getter != null) {
                        getter.textView.invalidate();
                        // Setting the same text again makes the TextView measure its spans anew
                        // and pick up the placeholder's new bounds; invalidate alone only redraws.
                        getter.textView.setText(getter.textView.getText());
                    }
                }
            }
        }

        public Drawable decodeDrawable(Resources resources, String source) {
            Drawable drawable;
            try {
                InputStream is = openStream(source);
                drawable = new BitmapDrawable(resources, is);
                scale = computeScale(drawable);
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale),
                        (int) (drawable.getIntrinsicHeight() * scale));

            } catch (Exception e) {
                // Any exception from opening, casting or decoding ends here as a null result, such
                // as a malformed URL or content that is not an InputStream.
                drawable = null;
            }
            return drawable;
        }

        private float computeScale(Drawable d) {
            View view = viewRef.get();
            if (scaleToWidth && view != null) {
                // A 1080 px wide view and a 400 px image give 2.7. A view not yet laid out has
                // width 0, which gives a scale of 0.
                float scale = (float) view.getWidth() / (float) d.getIntrinsicWidth();
                return scale;
            } else {
                return 1.0f;
            }
        }

        private InputStream openStream(String source) throws IOException {
            HtmlImageGetter getter = getterRef.get();
            if (getter == null) {
                return null;
            } else {
                URL url;
                if (getter.baseUri != null) {
                    // Relative sources such as img/a.png resolve against the base, while absolute
                    // ones pass through unchanged.
                    url = getter.baseUri.resolve(source).toURL();
                } else {
                    url = URI.create(source).toURL();
                }

                final Object content = url.getContent();
                return (InputStream) content;
            }
        }

    }

}
