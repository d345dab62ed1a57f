package com.lorbelia.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.facebook.common.b.f;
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

    private Context context;

    public FrescoImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        Bitmap bitmap = null;
        ImagePipeline imagePipeline = Fresco.c();
        if (imagePipeline.d(Uri.parse(uri))) {
            ImageRequestBuilder builder = ImageRequestBuilder.a(Uri.parse(uri));
            if (width > 0 && height > 0)
                builder.a(new ResizeOptions(width, height));
            ImageRequest request = builder.o();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.a(request, context);

            CloseableReference<CloseableImage> closeableReference = dataSource.d();
            try {
                if (closeableReference != null) {
                    CloseableImage img = closeableReference.a();
                    if (img != null && img instanceof CloseableBitmap) {
                        CloseableBitmap bmp = (CloseableBitmap) img;
                        Bitmap source = bmp.a();
                        if (source != null && !source.isRecycled()) {
                            bitmap = source.copy(Bitmap.Config.RGB_565, false);
                        }
                    }
                }
            } finally {
                dataSource.h();
                CloseableReference.c(closeableReference);
            }
        }
        return bitmap;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        ImageRequestBuilder builder = ImageRequestBuilder.a(Uri.parse(uri));
        if (width > 0 && height > 0)
            builder.a(new ResizeOptions(width, height));
        ImageRequest request = builder.o();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.c().b(request, context);
        dataSource.a(new BaseBitmapDataSubscriber() {

            @Override
            public void a(Bitmap bitmap) {
                if (listener != null) {
                    new AsyncTask<Bitmap, Void, Bitmap>() {

                        @Override
                        protected Bitmap doInBackground(Bitmap... params) {
                            return copyBitmap(params);
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            notifyListener(bitmap);
                        }

                        protected Bitmap copyBitmap(Bitmap... bmp) {
                            Bitmap bitmap = bmp[0];
                            if (bitmap != null && !bitmap.isRecycled()) {
                                return bitmap.copy(Bitmap.Config.RGB_565, false);
                            }
                            return null;
                        }

                        protected void notifyListener(Bitmap bmp) {
                            if (bmp != null)
                                listener.onLoadComplete(bmp);
                            else
                                listener.onLoadFailed(null);
                        }
                    }.execute(bitmap);
                }
            }

            @Override
            public void f(DataSource dataSource) {
                if (listener != null)
                    listener.onLoadFailed(dataSource.f());
            }
        }, f.b());
    }
}
