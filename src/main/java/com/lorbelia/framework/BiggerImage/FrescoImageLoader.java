/*
 * Loads images through Fresco's pipeline and builds Drawee thumbnail views for a BigImageView.
 * loadImage first asks getCacheFile for a file on disk and reports it to the listener at once if
 * it exists. Otherwise it fetches the encoded image through an ImageDownloadSubscriber whose
 * callbacks run on the background executor and forward progress, success and failure to the
 * listener. createThumbnail inflates a SimpleDraweeView and attaches a controller for the same
 * Uri. Nothing here calls Fresco.initialize, so both paths expect Fresco to be set up already.
 */
package com.lorbelia.framework.BiggerImage;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.lorbelia.framework.BiggerImage.loader.ImageLoader;
import com.lorbelia.framework.R;

import java.io.File;

/** 基于 Fresco 的图片加载器：下载图片并创建缩略图视图 */
public final class FrescoImageLoader implements ImageLoader {

    /**
     * Kept only to hand to each ImageDownloadSubscriber.
     */
    private final Context context;

    /**
     * Sized to the number of available processors; its background-task executor is where the
     * download subscriber's callbacks run.
     */
    private final com.facebook.imagepipeline.core.DefaultExecutorSupplier executor;

    private FrescoImageLoader(Context context) {
        this.context = context;
        this.executor = new com.facebook.imagepipeline.core.DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors());
    }

    /**
     * Same as createWithOptions with both configs null.
     */
    public static FrescoImageLoader create(Context context) {
        return createWithOptions(context, null, null);
    }

    public static FrescoImageLoader createWithOptions(Context context, ImagePipelineConfig imagePipelineConfig,
                                                      com.facebook.drawee.backends.pipeline.DraweeConfig draweeConfig) {
        return new FrescoImageLoader(context);
    }

    /**
     * For a cached file the listener gets onCachedImageReady then onFinalImageReady on the
     * caller's thread, with no onLoadStart or progress; for a download the callbacks arrive later
     * on the background executor.
     */
    @Override
    public void loadImage(final Uri uri, final LoadListener listener) {
        ImageRequest request = ImageRequest.fromUri(uri);

        // getCacheFile falls back to the request's source file when the disk cache has no entry,
        // so an existing local file is reported directly without a fetch.
        File imageOnDisk = getCacheFile(request);
        if (imageOnDisk.exists()) {
            listener.onCachedImageReady(imageOnDisk);
            listener.onFinalImageReady(imageOnDisk);
        } else {
            // The download path reports start and 0% before the fetch begins.
            listener.onLoadStart();
            listener.onProgress(0);

            // Fetches the encoded bytes without decoding them; Boolean.TRUE is passed as the
            // caller context.
            Fresco.getImagePipeline().fetchEncodedImage(request, Boolean.TRUE).subscribe(new ImageDownloadSubscriber(context) {
                @Override
                protected void onProgress(int progress) {
                    listener.onProgress(progress);
                }

                @Override
                protected void onDownloaded(File imageFile) {
                    // On success the order is download complete, file ready, then final image, all
                    // with the same file.
                    listener.onDownloadComplete();
                    listener.onDownloadFileReady(imageFile);
                    listener.onFinalImageReady(imageFile);
                }

                @Override
                protected void onError(Throwable t) {
                    t.printStackTrace();
                    listener.onError((Exception) t);
                }
            }, executor.forBackgroundTasks());
        }
    }

    /** 创建缩略图视图 */
    @Override
    public View createThumbnail(com.lorbelia.framework.BiggerImage.BigImageView parent, Uri uri, int actualImageScaleType) {
        // Inflated with attachToRoot false, so parent only supplies layout params; the layout root
        // must be a SimpleDraweeView for the cast to succeed.
        SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ui_fresco_thumbnail, parent, false);
        com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).build();

        // 设置缩放类型
        switch (actualImageScaleType) {
            // 1 maps to CENTER_INSIDE and 2 to CENTER_CROP; any other value leaves the scale type
            // set by the layout.
            case 1:
                imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                break;
            case 2:
                imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                break;
        }

        imageView.setController(controller);
        return imageView;
    }

    /** 获取请求对应的磁盘缓存文件，没有缓存时返回请求的源文件 */
    private File getCacheFile(ImageRequest request) {
        // Looks up the request's encoded-image key in Fresco's main disk cache.
        final com.facebook.cache.disk.FileCache diskCache = ImagePipelineFactory.getInstance().getMainFileCache();
        final com.facebook.cache.common.CacheKey cacheKey = com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, false);

        File imageOnDisk = request.getSourceFile();
        // hasKey alone is not taken as proof, so a key whose resource is null also falls back to
        // the source file; a present resource is read as a FileBinaryResource to reach its file.
        if (diskCache.hasKey(cacheKey) && diskCache.getResource(cacheKey) != null) {
            imageOnDisk = ((com.facebook.binaryresource.FileBinaryResource) diskCache.getResource(cacheKey)).getFile();
        }

        return imageOnDisk;
    }
}
