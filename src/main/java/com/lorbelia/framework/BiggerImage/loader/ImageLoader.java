/*
 * Abstraction for loading a BigImageView's image: loadImage reports its results through
 * LoadListener callbacks, and createThumbnail builds a view to show in the meantime.
 */
package com.lorbelia.framework.BiggerImage.loader;

import android.net.Uri;
import android.view.View;

import com.lorbelia.framework.BiggerImage.BigImageView;

import java.io.File;

/** 加载大图片和创建缩略图视图 */
public interface ImageLoader {
    /**
     * The call order is set by the implementation; the Fresco loader sends onCachedImageReady then
     * onFinalImageReady for a cached file, and for a download sends onLoadStart, onProgress,
     * onDownloadComplete, onDownloadFileReady, then onFinalImageReady.
     */
    interface LoadListener {
        void onCachedImageReady(File imageFile); // 缓存中已有图片文件

        void onLoadStart();

        void onProgress(int progress);

        void onDownloadFileReady(File imageFile);

        void onDownloadComplete();

        void onFinalImageReady(File imageFile);

        void onError(Exception e);
    }

    /** 加载图片 */
    void loadImage(Uri imageUri, LoadListener listener);

    /**
     * 创建缩略图视图
     *
     * @param parent  父视图，即大图视图
     * @param imageUri 图片路径
     * @param actualImageScaleType 缩放类型
     *
     * @return 可显示的视图
     */
    View createThumbnail(BigImageView parent, Uri imageUri, int actualImageScaleType);
}
