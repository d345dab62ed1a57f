// Stand-in for RichText's RichTextConfig (library not served by Maven Central).
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

/**
 * The settings of one rich text, gathered by RichTextConfigBuild and used by RichText.into.
 */
public final class RichTextConfig {
    final String source;
    final boolean autoFix;
    final boolean resetSize;
    final boolean noImage;
    final boolean clickable;
    final ImageHolder.ScaleType scaleType;
    final ImageFixCallback imageFixCallback;
    final OnImageClickListener onImageClickListener;
    final Callback callback;
    final Object tag;

    private RichTextConfig(RichTextConfigBuild build) {
        source = build.source;
        autoFix = build.autoFix;
        resetSize = build.resetSize;
        noImage = build.noImage;
        clickable = build.clickable;
        scaleType = build.scaleType;
        imageFixCallback = build.imageFixCallback;
        onImageClickListener = build.onImageClickListener;
        callback = build.callback;
        tag = build.tag;
    }

    public static final class RichTextConfigBuild {
        final String source;
        boolean autoFix = true;
        boolean resetSize = false;
        boolean noImage = false;
        boolean clickable = true;
        ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.none;
        ImageFixCallback imageFixCallback;
        OnImageClickListener onImageClickListener;
        Callback callback;
        Object tag;

        RichTextConfigBuild(String source) {
            this.source = source == null ? "" : source;
        }

        /**
         * Scales images wider than the text view down to its width.
         */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            this.autoFix = autoFix;
            return this;
        }

        /**
         * Ignores width and height written on the img tags and uses the loaded image's size.
         */
        public RichTextConfigBuild resetSize(boolean resetSize) {
            this.resetSize = resetSize;
            return this;
        }

        /**
         * Leaves images out.
         */
        public RichTextConfigBuild noImage(boolean noImage) {
            this.noImage = noImage;
            return this;
        }

        /**
         * Makes images and links tappable.
         */
        public RichTextConfigBuild clickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public RichTextConfigBuild scaleType(ImageHolder.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public RichTextConfigBuild fix(ImageFixCallback callback) {
            this.imageFixCallback = callback;
            return this;
        }

        public RichTextConfigBuild imageClick(OnImageClickListener listener) {
            this.onImageClickListener = listener;
            return this;
        }

        public RichTextConfigBuild done(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Ties this text to a tag, so RichText.clear(tag) stops its image loads.
         */
        public RichTextConfigBuild bind(Object tag) {
            this.tag = tag;
            return this;
        }

        public RichText into(TextView textView) {
            if (tag == null) {
                tag = textView.getContext();
            }
            RichText richText = new RichText(new RichTextConfig(this), textView);
            richText.generateAndSet();
            return richText;
        }
    }
}
