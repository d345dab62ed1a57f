package com.lorbelia.view.material;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 居中显示一个 Material 风格的转圈加载动画
 */
public class MaterialLoadingLayout extends FrameLayout {

    private final CircularProgressDrawable progressDrawable;

    public MaterialLoadingLayout(Context context) {
        this(context, null);
    }

    public MaterialLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(progressDrawable);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        progressDrawable.setColorSchemeColors(colors);
    }

    /**
     * 开始或停止加载动画
     */
    public void setLoading(boolean loading) {
        if (loading) {
            progressDrawable.start();
        } else {
            progressDrawable.stop();
        }
    }
}
