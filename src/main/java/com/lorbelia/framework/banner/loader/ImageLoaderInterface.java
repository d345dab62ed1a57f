package com.lorbelia.framework.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * banner的图片加载：创建图片控件并把图片显示在上面
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
