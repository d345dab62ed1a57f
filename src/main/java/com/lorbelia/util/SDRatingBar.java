/*
 * Rating bar whose measured height is fitted to the star tile bitmap that AppCompatRatingBar keeps
 * privately. After the normal measure, the height is resolved again from the tile's height against
 * the height spec, and the width is left unchanged.
 */
package com.lorbelia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class SDRatingBar extends AppCompatRatingBar {
    public SDRatingBar(Context context) {
        super(context);
    }

    public SDRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            Class<?> clazz = Class.forName("android.support.v7.widget.AppCompatRatingBar");
            // Read by reflection; if the field is missing or the tile is null, the exception is
            // printed and the parent's measurement is kept.
            Field field = clazz.getDeclaredField("mSampleTile");
            field.setAccessible(true);
            Bitmap tile = (Bitmap) field.get(this);
            int minHeight = tile.getHeight();
            if (minHeight > 0)
                setMeasuredDimension(getMeasuredWidth(),
                        resolveSizeAndState(minHeight, heightMeasureSpec, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
