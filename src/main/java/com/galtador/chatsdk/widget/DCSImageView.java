package com.galtador.chatsdk.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 客服SDK的图片控件
 */
public class DCSImageView extends AppCompatImageView {

    public DCSImageView(Context context) {
        super(context);
    }

    public DCSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DCSImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
