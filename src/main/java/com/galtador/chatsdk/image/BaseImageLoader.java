/*
 * Declares the callbacks used by the image loaders and a helper that turns a plain path into a
 * file URI. Subclasses call toImageUri before loading.
 */
package com.galtador.chatsdk.image;

import android.graphics.Bitmap;
import android.view.View;

public abstract class BaseImageLoader {
    // 下载图片
    public interface DownloadListener2 {
        void onSuccess(String imageUri, Bitmap bitmap);

        void onFailure(String message);
    }

    protected String toImageUri(String imageUri) {
        if (imageUri == null) {
            imageUri = "";
        }
        if (!imageUri.startsWith("http") && !imageUri.startsWith("file")) {
            imageUri = "file://" + imageUri;
        }
        return imageUri;
    }

    /***
     * 加载完成的回调接口
     */
    public interface DisplayListener {
        void onComplete(View imageView, String imageUri, Bitmap bitmap);
    }

}
