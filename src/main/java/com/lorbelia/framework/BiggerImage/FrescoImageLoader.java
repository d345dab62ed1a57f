package com.lorbelia.framework.BiggerImage;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.n;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.c.h;
import com.facebook.imagepipeline.c.j;
import com.facebook.imagepipeline.request.ImageRequest;
import com.lorbelia.framework.BiggerImage.loader.ImageLoader;
import com.lorbelia.framework.R;

import java.io.File;

/** 基于 Fresco 的图片加载器：下载图片并创建缩略图视图 */
public final class FrescoImageLoader implements ImageLoader {

    private final Context context;

    /**
     * Sized by the processor count, read once when the loader is built.
     */
    private final com.facebook.imagepipeline.c.a_2 executor;

    private FrescoImageLoader(Context context) {
        this.context = context;
        this.executor = new com.facebook.imagepipeline.c.a_2(Runtime.getRuntime().availableProcessors());
    }

    public static FrescoImageLoader create(Context context) {
        return createWithOptions(context, null, null);
    }

    public static FrescoImageLoader createWithOptions(Context context, h imagePipelineConfig,
                                                      com.facebook.drawee.backends.pipeline.a_2 draweeConfig) {
        return new FrescoImageLoader(context);
    }

    @Override
    public void loadImage(final Uri uri, final LoadListener listener) {
        // A cache hit and a download call different sets of listener callbacks, so a listener must
        // not rely on onLoadStart always coming first.
        ImageRequest request = ImageRequest.fromUri(uri);

        File imageOnDisk = getCacheFile(request);
        // The file is checked with exists() because getCacheFile may fall back to the request's
        // source file, which need not be present.
        if (imageOnDisk.exists()) {
            // A cache hit calls only these two callbacks, both with the same file. There is no
            // onLoadStart, progress or download callback.
            listener.onCachedImageReady(imageOnDisk);
            listener.onFinalImageReady(imageOnDisk);
        } else {
            // Progress starts at 0 before the first update arrives from the download.
            listener.onLoadStart();
            listener.onProgress(0);

            Fresco.getImagePipeline().c(request, Boolean.TRUE).subscribe(new ImageDownloadSubscriber(context) {
                @Override
                protected void onProgress(int progress) {
                    listener.onProgress(progress);
                }

                @Override
                protected void onDownloaded(File imageFile) {
                    // A finished download calls onDownloadComplete, then onDownloadFileReady, then
                    // onFinalImageReady, in that order and with the same file.
                    listener.onDownloadComplete();
                    listener.onDownloadFileReady(imageFile);
                    listener.onFinalImageReady(imageFile);
                }

                @Override
                protected void onError(Throwable t) {
                    t.printStackTrace();
                    listener.onError((Exception) t);
                }
            }, executor.d());
        }
    }

    /** 创建缩略图视图 */
    @Override
    public View createThumbnail(com.lorbelia.framework.BiggerImage.BigImageView parent, Uri uri, int actualImageScaleType) {
        SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ui_fresco_thumbnail, parent, false);
        com.facebook.drawee.controller.a_2 controller = Fresco.newDraweeControllerBuilder().a(uri).i();

        // 设置缩放类型
        switch (actualImageScaleType) {
            // Only 1 and 2 change the scale type. Any other value keeps the one set in the
            // thumbnail layout.
            case 1:
                imageView.a().a(n.b.f_3);
                break;
            case 2:
                imageView.a().a(n.b.g_3);
                break;
        }

        imageView.setController(controller);
        return imageView;
    }

    /** 获取请求对应的磁盘缓存文件，没有缓存时返回请求的源文件 */
    private File getCacheFile(ImageRequest request) {
        final com.facebook.cache.disk.h diskCache = j.a().g();
        final com.facebook.cache.common.b cacheKey = com.facebook.imagepipeline.cache.j.a().c(request, false);

        File imageOnDisk = request.getSourceFile();
        // The cache file replaces the source file only when the key is present and its resource is
        // non-null. Otherwise the source file is returned unchanged.
        if (diskCache.d(cacheKey) && diskCache.a(cacheKey) != null) {
            imageOnDisk = ((com.facebook.a.b) diskCache.a(cacheKey)).c();
        }

        return imageOnDisk;
    }
}
