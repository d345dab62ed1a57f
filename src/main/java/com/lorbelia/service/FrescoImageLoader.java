/*
 * Adapts the Fresco image pipeline to the customer-service SDK's image loader interface. The
 * synchronous path answers only from Fresco's decoded bitmap memory cache and never starts a
 * fetch. The asynchronous path fetches and decodes, then hands a bitmap to the listener on the
 * main thread. Both paths copy the pipeline's bitmap to RGB_565 because the pipeline's reference
 * is released after use, so the caller or listener gets a bitmap it can keep.
 */
package com.lorbelia.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class FrescoImageLoader implements UnicornImageLoader {

    /**
     * Application context, passed to the pipeline as the caller context of each request.
     */
    private Context context;

    public FrescoImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        Bitmap bitmap = null;
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // On a cache miss this returns null at once, so callers must be ready to fall back to
        // loadImage.
        if (imagePipeline.isInBitmapMemoryCache(Uri.parse(uri))) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
            // Resizing applies only when both sizes are positive; for example, 0 x 200 loads at
            // full size.
            if (width > 0 && height > 0)
                builder.setResizeOptions(new ResizeOptions(width, height));
            ImageRequest request = builder.build();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchImageFromBitmapCache(request, context);

            CloseableReference<CloseableImage> closeableReference = dataSource.getResult();
            try {
                if (closeableReference != null) {
                    CloseableImage img = closeableReference.get();
                    if (img != null && img instanceof CloseableBitmap) {
                        CloseableBitmap bmp = (CloseableBitmap) img;
                        Bitmap source = bmp.getUnderlyingBitmap();
                        if (source != null && !source.isRecycled()) {
                            // The copy outlives the reference closed below; a recycled or
                            // non-bitmap image leaves the result null.
                            bitmap = source.copy(Bitmap.Config.RGB_565, false);
                        }
                    }
                }
            } finally {
                // Both the data source and the reference are closed on every path, including when
                // the copy throws.
                dataSource.close();
                CloseableReference.closeSafely(closeableReference);
            }
        }
        return bitmap;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        if (width > 0 && height > 0)
            builder.setResizeOptions(new ResizeOptions(width, height));
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (listener != null) {
                    new AsyncTask<Bitmap, Void, Bitmap>() {

                        @Override
                        protected Bitmap doInBackground(Bitmap... params) {
                            // No work is done off-thread; the task only moves delivery to
                            // onPostExecute on the main thread.
                            return params[0];
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            notifyListener(bitmap);
                        }

                        protected void notifyListener(Bitmap bmp) {
                            if (bmp != null)
                                listener.onLoadComplete(bmp);
                            else
                                listener.onLoadFailed(null);
                        }
                    }.execute(bitmap != null && !bitmap.isRecycled() ? bitmap.copy(Bitmap.Config.RGB_565, false) : null);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (listener != null)
                    listener.onLoadFailed(dataSource.getFailureCause());
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
