/*
 * Wraps the Universal Image Loader library behind BaseImageLoader. initLoader sets up the library
 * singleton once, with memory and disk caching as defaults and a pool of three threads. display
 * and download each call initLoader first, normalise the URI with toImageUri, and then start an
 * asynchronous load. Their results reach the caller only through the optional listener.
 */
package com.galtador.chatsdk.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class UniversalImageLoader extends BaseImageLoader {

    /**
     * 初始化
     */
    public void initLoader(Context context) {
        // The library keeps one global configuration, so this runs only on the first call; later
        // calls keep the existing setup.
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            // The application context is used so the global loader does not hold on to the
            // Activity passed in.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context
                    .getApplicationContext())
                    .threadPoolSize(3)
                    .defaultDisplayImageOptions(options)        // 设置图片下载和显示的工具类
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    public void display(Activity context, ImageView image, String imageUri, int loadingResId, int failResId, int width, int height, final DisplayListener listener) {

        initLoader(context);
        // These per-call options are used in place of the defaults set in initLoader, and they
        // turn on memory caching only, with placeholder images shown while loading and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId)
                .showImageOnFail(failResId)
                .cacheInMemory(true)
                .build();

        // 设置图片的大小
        ImageSize imageSize = new ImageSize(width, height);

        imageUri = toImageUri(imageUri);
        // The size asks the library to decode close to width by height instead of the full image;
        // the trailing null means no progress callback.
        ImageLoader.getInstance().displayImage(imageUri, new ImageViewAware(image), options,
                imageSize,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        // The listener is optional; on failure nothing is reported, and the fail
                        // placeholder is shown instead.
                        if (listener != null) {
                            listener.onComplete(view, imageUri, bitmap);
                        }
                    }
                }, null);
    }

    /**
     * Loads an image without a view, using the default options from initLoader, so the result goes
     * to the memory and disk caches.
     */
    public void download(final Context context, String imageUri, final DownloadListener2 listener) {
        initLoader(context);
        imageUri = toImageUri(imageUri);
        ImageLoader.getInstance().loadImage(imageUri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onSuccess(imageUri, loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    // The failure callback receives the image URI in its message argument, not the
                    // library's FailReason.
                    listener.onFailure(imageUri);
                }
            }
        });
    }

}
