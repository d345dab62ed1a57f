package com.lorbelia.framework.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbelia.framework.banner.loader.ImageLoaderInterface;

/**
 * 用Fresco加载图片
 */
public class FrescoLoader implements ImageLoaderInterface<SimpleDraweeView> {

    @Override
    public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
        imageView.setImageURI(path == null ? null : path.toString());
    }

    /**
     * 加载完成前显示placeholder
     */
    public void displayImage(Context context, Object path, Drawable placeholder, SimpleDraweeView imageView) {
        imageView.getHierarchy().setPlaceholderImage(placeholder);
        displayImage(context, path, imageView);
    }

    @Override
    public SimpleDraweeView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}
