// Stand-in for RichText's RichText (library not served by Maven Central).
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows HTML in a TextView. Each img tag becomes a drawable that is filled once its picture has been
 * read (http(s) URLs through a disk cache, or local files) on a worker thread; the fix callback may
 * set the size each image is shown with. Taps on images go to the image click listener.
 */
public class RichText {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Object, List<RichText>> BOUND = new HashMap<>();
    private static final Map<TextView, RichText> SHOWN = new WeakHashMap<>();
    private static File cacheDir;

    private final RichTextConfig config;
    private final TextView textView;
    private final List<String> imageUrls = new ArrayList<>();
    private int pendingImages;
    private boolean allLoaded = true;
    private volatile boolean cleared;

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /**
     * Keeps downloaded images under the app's cache folder.
     */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (dir.exists() || dir.mkdirs()) {
            cacheDir = dir;
        }
    }

    /**
     * Stops the image loads of every text bound to this tag.
     */
    public static void clear(Object tag) {
        List<RichText> texts;
        synchronized (BOUND) {
            texts = BOUND.remove(tag);
        }
        if (texts != null) {
            for (RichText text : texts) {
                text.cleared = true;
            }
        }
    }

    /**
     * Stops every pending image load.
     */
    public static void recycle() {
        synchronized (BOUND) {
            for (List<RichText> texts : BOUND.values()) {
                for (RichText text : texts) {
                    text.cleared = true;
                }
            }
            BOUND.clear();
        }
    }

    void generateAndSet() {
        synchronized (BOUND) {
            RichText before = SHOWN.put(textView, this);
            if (config.singleLoad && before != null) {
                before.cleared = true;
            }
            List<RichText> texts = BOUND.get(config.tag);
            if (texts == null) {
                texts = new ArrayList<>();
                BOUND.put(config.tag, texts);
            }
            texts.add(this);
        }
        final List<ImageHolder> holders = new ArrayList<>();
        final List<HolderDrawable> drawables = new ArrayList<>();
        Spanned spanned = Html.fromHtml(config.source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                HolderDrawable drawable = new HolderDrawable();
                ImageHolder holder = new ImageHolder(source, imageUrls.size(), config.scaleType);
                imageUrls.add(source);
                holders.add(holder);
                drawables.add(drawable);
                if (config.imageFixCallback != null) {
                    config.imageFixCallback.onInit(holder);
                }
                return drawable;
            }
        }, null);

        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (config.onImageClickListener != null) {
            ImageSpan[] imageSpans = text.getSpans(0, text.length(), ImageSpan.class);
            for (ImageSpan span : imageSpans) {
                final int index = imageUrls.indexOf(span.getSource());
                if (index < 0) {
                    continue;
                }
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        config.onImageClickListener.imageClicked(new ArrayList<>(imageUrls), index);
                    }
                }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text, TextView.BufferType.SPANNABLE);

        pendingImages = holders.size();
        if (pendingImages == 0) {
            finish();
            return;
        }
        for (int i = 0; i < holders.size(); i++) {
            load(holders.get(i), drawables.get(i));
        }
    }

    private void load(final ImageHolder holder, final HolderDrawable drawable) {
        if (config.imageFixCallback != null) {
            config.imageFixCallback.onLoading(holder);
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    byte[] bytes = readSource(holder.getSource());
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        error = new IOException("not an image: " + holder.getSource());
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap loaded = bitmap;
                final Exception failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cleared) {
                            return;
                        }
                        if (loaded != null) {
                            show(holder, drawable, loaded);
                        } else {
                            allLoaded = false;
                            if (config.imageFixCallback != null) {
                                config.imageFixCallback.onFailure(holder, failure);
                            }
                        }
                        if (--pendingImages == 0) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    private void show(ImageHolder holder, HolderDrawable drawable, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (config.resetSize || holder.getWidth() <= 0 || holder.getHeight() <= 0) {
            holder.setSize(width, height);
        }
        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (config.autoFix && maxWidth > 0 && holder.getWidth() > maxWidth) {
            holder.setSize(maxWidth, holder.getHeight() * maxWidth / holder.getWidth());
        }
        ImageHolder.SizeHolder sizeHolder = new ImageHolder.SizeHolder(holder.getWidth(), holder.getHeight());
        if (config.imageFixCallback != null) {
            config.imageFixCallback.onSizeReady(holder, width, height, sizeHolder);
        }
        drawable.setBitmap(bitmap, holder.getScaleType());
        drawable.setBounds(0, 0, holder.getWidth(), holder.getHeight());
        if (config.imageFixCallback != null) {
            config.imageFixCallback.onImageReady(holder, holder.getWidth(), holder.getHeight());
        }
        textView.setText(textView.getText());
    }

    private void finish() {
        synchronized (BOUND) {
            List<RichText> texts = BOUND.get(config.tag);
            if (texts != null) {
                texts.remove(this);
            }
        }
        if (config.callback != null) {
            config.callback.done(allLoaded);
        }
    }

    private static byte[] readSource(String source) throws IOException {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            File cached = cacheDir == null ? null : new File(cacheDir, Integer.toHexString(source.hashCode()));
            if (cached != null && cached.exists()) {
                return readAll(new FileInputStream(cached));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            byte[] bytes = readAll(connection.getInputStream());
            connection.disconnect();
            if (cached != null) {
                FileOutputStream out = new FileOutputStream(cached);
                out.write(bytes);
                out.close();
            }
            return bytes;
        }
        String path = source.startsWith("file://") ? source.substring("file://".length()) : source;
        return readAll(new FileInputStream(path));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Empty until its picture is set, then draws it inside its bounds by the scale type.
     */
    static class HolderDrawable extends Drawable {
        private Bitmap bitmap;
        private ImageHolder.ScaleType scaleType;

        void setBitmap(Bitmap bitmap, ImageHolder.ScaleType scaleType) {
            this.bitmap = bitmap;
            this.scaleType = scaleType;
        }

        @Override
        public void draw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            Rect bounds = getBounds();
            Rect dst = new Rect(bounds);
            if (scaleType == ImageHolder.ScaleType.center_inside || scaleType == ImageHolder.ScaleType.fit_center) {
                float scale = Math.min((float) bounds.width() / bitmap.getWidth(), (float) bounds.height() / bitmap.getHeight());
                if (scaleType == ImageHolder.ScaleType.center_inside) {
                    scale = Math.min(scale, 1f);
                }
                int w = (int) (bitmap.getWidth() * scale);
                int h = (int) (bitmap.getHeight() * scale);
                dst.set(bounds.centerX() - w / 2, bounds.centerY() - h / 2, bounds.centerX() + w / 2, bounds.centerY() + h / 2);
            }
            canvas.drawBitmap(bitmap, null, dst, null);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
