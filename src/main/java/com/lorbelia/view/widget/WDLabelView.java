/*
 * A centred TextView drawn as a tag, whose background is a rounded rectangle with an optional
 * border and a fill colour read from layout attributes. init reads the four values once into
 * fields and builds the background from them. setSoildColor rebuilds the whole background from
 * those fields with a new fill, so the other three keep what init read.
 */
package com.lorbelia.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lorbelia.framework.util.DensityUtils;
import com.lorbelia.view.R;

/**
 * 自定义标签样式 TextView
 */

public class WDLabelView extends WDTextView {
    /*
     * 边框的颜色及填充的颜色
     */
    private int borderColor;
    private int solidColor;

    /*
     * 边角半径，边框宽度
     */
    private int cornerRadius;
    private int borderWidth;

    public WDLabelView(Context context){
        this(context,null);
    }

    public WDLabelView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public WDLabelView(Context context,AttributeSet attrs){
        // Passes defStyleAttr 0, so no theme default style applies on this path.
        super(context, attrs, 0);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        setGravity(Gravity.CENTER);
        // Drops the font's extra top and bottom padding so the text centres tightly inside the
        // label.
        setIncludeFontPadding(false);
        // Load attributes
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HSLabelTextView);


        if (typedArray.hasValue(R.styleable.HSLabelTextView_hsltv_borderColor)) {
            borderColor = typedArray.getColor(R.styleable.HSLabelTextView_hsltv_borderColor,
                    getResources().getColor(android.R.color.transparent));
        } else {
            // Without a border colour, the border takes the text's default colour.
            borderColor = getTextColors().getDefaultColor();
        }

        if (typedArray.hasValue(R.styleable.HSLabelTextView_hsltv_soildColor)) {
            solidColor = typedArray.getColor(R.styleable.HSLabelTextView_hsltv_soildColor,
                    getResources().getColor(android.R.color.transparent));
        } else {
            solidColor =  Color.TRANSPARENT;
        }

        if (typedArray.hasValue(R.styleable.HSLabelTextView_hsltv_borderWidth)) {
            // Dimensions are truncated to int, e.g. 1.5px becomes 1; without the attribute the
            // width is 0.
            borderWidth = (int) typedArray.getDimension(R.styleable.HSLabelTextView_hsltv_borderWidth,
                    DensityUtils.dpToPx(1.0F));
        } else {
            borderWidth = 0;
        }

        if (typedArray.hasValue(R.styleable.HSLabelTextView_hsltv_corners)) {
            cornerRadius = (int) typedArray.getDimension(R.styleable.HSLabelTextView_hsltv_corners,
                    DensityUtils.dpToPx(4.0F));
        } else {
            // Without the attribute the radius is 8 raw pixels, not a dp value, so it looks
            // smaller on denser screens.
            cornerRadius = 8;
        }
        typedArray.recycle();

        // The wrapper hands back the GradientDrawable it was built around.
        Drawable defaultDrawable = createBackground(cornerRadius, solidColor, borderColor, borderWidth).getDrawable();
        applyBackground(defaultDrawable);
    }

    public void setSoildColor(int color){
        this.solidColor = color;
        // A fresh drawable is built each time from all four fields.
        Drawable defaultDrawable = createBackground(cornerRadius, solidColor, borderColor, borderWidth).getDrawable();
        applyBackground(defaultDrawable);
    }


    private GradientDrawableWrapper createBackground(int cornerRadius, int solidColor, int borderColor,
                                               int borderWidth) {
        final GradientDrawableWrapper drawableWrapper = new GradientDrawableWrapper(new GradientDrawable());
        drawableWrapper.getDrawable().setShape(GradientDrawable.RECTANGLE);
        drawableWrapper.setStrokeColor(borderColor);
        drawableWrapper.setStrokeWidth(borderWidth);
        drawableWrapper.setCornerRadius((float) cornerRadius);
        drawableWrapper.setFillColor(solidColor);
        return drawableWrapper;
    }

    @SuppressLint("NewApi")
    private void applyBackground(Drawable newDrawable) {
        // API 16 and below get the deprecated setBackgroundDrawable; newer levels use
        // setBackground.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(newDrawable);
        } else {
            setBackground(newDrawable);
        }
    }

}
