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
    final boolean singleLoad;
    final ImageHolder.ScaleType scaleType;
    final ImageFixCallback imageFixCallback;
    final OnImageClickListener onImageClickListener;
    final Callback callback;
    final Object tag;

    private RichTextConfig(RichTextConfigBuild build) {
        source = build.source;
        autoFix = build.autoFix;
        resetSize = build.resetSize;
        singleLoad = build.singleLoad;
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
        boolean singleLoad = true;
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
         * When true, a text shown into a TextView stops the image loads of the text shown there before.
         */
        public RichTextConfigBuild singleLoad(boolean singleLoad) {
            this.singleLoad = singleLoad;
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
         * Shows the text; its image loads are tied to the view's context, so RichText.clear(context) stops them.
         */
        public RichText into(TextView textView) {
            tag = textView.getContext();
            RichText richText = new RichText(new RichTextConfig(this), textView);
            richText.generateAndSet();
            return richText;
        }
    }
}
