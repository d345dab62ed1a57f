/*
 * Static entry point for showing and downloading images through one lazily created
 * UniversalImageLoader. Each method wraps the loader call in a try and logs failures instead of
 * throwing. displayOrDownloadImage first sets up the library, then checks the library's disk cache
 * for a remote URI. On a miss it shows the image and also starts a download; on a hit it shows the
 * cached local file.
 */
package com.galtador.chatsdk.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.utils.ChatUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageHelper {

    public static UniversalImageLoader loader;
    private static String TAG = ImageHelper.class.getSimpleName();

    private ImageHelper() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the loader exists, and the inner
     * check stops two threads that both passed the outer check from creating two loaders.
     */
    public static final UniversalImageLoader getLoader() {

        if (loader == null) {
            synchronized (BaseImageLoader.class) {
                if (loader == null) {
                    loader = new UniversalImageLoader();
                }
            }
        }
        return loader;
    }

    public static void displayImage(Activity context, ImageView image, String imageUri, int loadingResId, int failResId, int width, int height, BaseImageLoader.DisplayListener listener) {
        try {
            getLoader().display(context, image, imageUri, loadingResId, failResId, width, height, listener);
        } catch (Exception e) {
            LoggerHolder.getLogger().error(TAG, "displayImage error:ex-->" + e.toString());

        }
    }

    public static void downloadImage(Context context, String imageUri, BaseImageLoader.DownloadListener2 listener) {
        try {
            getLoader().download(context, imageUri, listener);
        } catch (Exception e) {
            LoggerHolder.getLogger().error(TAG, "downloadImage error:ex-->" + e.toString());
        }
    }

    // 同时使用
    public static void displayOrDownloadImage(Activity context, ImageView image, String imageUri, int loadingResId, int failResId, int width, int height, BaseImageLoader.DisplayListener listener) {
        try {
            // The library must be set up before its disk cache is queried on the next line.
            getLoader().initLoader(context);
            // The branch is taken for an "http" URI when the disk cache has no file for it, or has
            // an entry whose file no longer exists; a null imageUri throws here and is logged by
            // the catch.
            if (imageUri.startsWith("http")
                    && (ImageLoader.getInstance().getDiskCache().get(imageUri) == null || !ChatUtils.isLocalFileExists(ImageLoader.getInstance().getDiskCache().get(imageUri).getPath()))) {
                //显示或者下载
                getLoader().display(context, image, imageUri, loadingResId, failResId, width, height, listener);
                // The display call alone does not enable disk caching (see
                // UniversalImageLoader.display), so this listener-less download, which runs with
                // the disk-caching default options, is what puts the remote image into the disk
                // cache for later calls.
                getLoader().download(context, imageUri, null);
            } else {
                //reload
                imageUri = imageUri.startsWith("http") ? ImageLoader.getInstance().getDiskCache().get(imageUri).getPath() : imageUri;
                LoggerHolder.getLogger().debug(TAG, imageUri);
                getLoader().display(context, image, imageUri, loadingResId, failResId, width, height, listener);
            }
        } catch (Exception e) {
            LoggerHolder.getLogger().error(TAG, "displayImage and downloadImage error:ex-->" + e.toString());
        }
    }
}
