/*
 * A card row that inflates view_card_info into itself. It holds a title that can carry an icon, a
 * subtitle, a right arrow and a divider, and configures them from the WDCardInfo XML attributes
 * once, at construction. Only attributes present in XML are applied. The runtime setters cover
 * just the subtitle's text and color.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.view.R;

/**
 * 卡类型
 * card_info
 */
public class WDCardInfo extends LinearLayout {

    private TextView titleView;
    private TextView subTitleView;
    private ImageView arrowView;
    private View dividerView;

    public WDCardInfo(Context context) {
        this(context, null);
    }

    public WDCardInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDCardInfo(Context context, AttributeSet attrs, int defaultResId) {
        super(context, attrs, defaultResId);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        View includeView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_card_info, this);
        titleView = (TextView) includeView.findViewById(R.id.tv_main_title);
        subTitleView = (TextView) includeView.findViewById(R.id.tv_subTitle);
        arrowView = (ImageView) includeView.findViewById(R.id.iv_arrow_right);
        dividerView = includeView.findViewById(R.id.view_divider);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WDCardInfo);
        if (a.hasValue(R.styleable.WDCardInfo_card_info_sub_title_hide)) {
            // True hides the subtitle; false shows it.
            subTitleView.setVisibility(a.getBoolean(R.styleable.WDCardInfo_card_info_sub_title_hide, false) ? View.GONE : View.VISIBLE);
        }
        if (a.hasValue(R.styleable.WDCardInfo_card_info_icon)) {
            Drawable drawable = a.getDrawable(R.styleable.WDCardInfo_card_info_icon);
            // The icon goes on the start side of the title: the left in left-to-right layouts and
            // the right in right-to-left ones. It keeps its intrinsic size.
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
        if (a.hasValue(R.styleable.WDCardInfo_card_info_title)) {
            titleView.setText(StringUtil.nullToEmpty(a.getString(R.styleable.WDCardInfo_card_info_title)));
        }
        if (a.hasValue(R.styleable.WDCardInfo_card_info_title_color)) {
            // The color_494C5B fallback is passed to getColor, but the hasValue check means a
            // value is present when this runs.
            titleView.setTextColor(a.getColor(R.styleable.WDCardInfo_card_info_title_color, ResourceUtils.getColor(R.color.color_494C5B)));
        }
        if (a.hasValue(R.styleable.WDCardInfo_card_info_arrow)) {
            Drawable drawable = a.getDrawable(R.styleable.WDCardInfo_card_info_arrow);
            // Replaces the arrow image from the layout with the supplied drawable.
            arrowView.setImageDrawable(drawable);
        }
        if (a.hasValue(R.styleable.WDCardInfo_card_info_sub_title)) {
            subTitleView.setText(StringUtil.nullToEmpty(a.getString(R.styleable.WDCardInfo_card_info_sub_title)));
        }
        // True hides the divider, as the attribute's name says.
        if (a.hasValue(R.styleable.WDCardInfo_card_info_sub_hide_divider)) {
            dividerView.setVisibility(a.getBoolean(R.styleable.WDCardInfo_card_info_sub_hide_divider, false) ? View.GONE : View.VISIBLE);
        }
        a.recycle();
    }


    public void setSubTitle(String subTitle) {
        // The text passes through StringUtil.nullToEmpty. The subtitle's visibility stays as the
        // attribute set it.
        subTitleView.setText(StringUtil.nullToEmpty(subTitle));
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }
}
