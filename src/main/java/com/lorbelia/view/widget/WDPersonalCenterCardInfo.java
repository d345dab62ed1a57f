/*
 * A list row that inflates its own layout of an icon-and-title text, a sub-title, a right arrow
 * and a divider, then applies its custom XML attributes. Each attribute is applied only when
 * present, so the inflated layout's own values remain otherwise. The public setters change the
 * same views afterwards.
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

public class WDPersonalCenterCardInfo extends LinearLayout {

    private TextView titleView;

    private TextView subTitleView;

    private View dividerView;

    private ImageView arrowView;

    public WDPersonalCenterCardInfo(Context context) {
        this(context, null);
    }

    public WDPersonalCenterCardInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDPersonalCenterCardInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated views to this LinearLayout, and inflate then
        // returns this layout itself.
        View view = inflater.inflate(R.layout.view_personal_center_card_info, this);
        this.titleView = (TextView) view.findViewById(R.id.tv_main_title);
        this.subTitleView = (TextView) view.findViewById(R.id.tv_subTitle);
        this.arrowView = (ImageView) view.findViewById(R.id.iv_arrow_right);
        dividerView = view.findViewById(R.id.view_divider);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WDPersonalCenterCardInfo);
        //是否隐藏描述文字
        if (typedArray.hasValue(R.styleable.WDPersonalCenterCardInfo_pc_card_info_sub_title_hide)) {
            boolean boolHide = typedArray.getBoolean(R.styleable.WDPersonalCenterCardInfo_pc_card_info_sub_title_hide, false);
            // True hides the sub-title as GONE, so it takes no space; false shows it.
            subTitleView.setVisibility(boolHide ? GONE : VISIBLE);
        }
        //图标设置
        if (typedArray.hasValue(R.styleable.WDPersonalCenterCardInfo_pc_card_info_icon)) {
            Drawable icon = typedArray.getDrawable(R.styleable.WDPersonalCenterCardInfo_pc_card_info_icon);
            // The icon goes on the title's start side, left in left-to-right layouts, sized to its
            // intrinsic bounds.
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        }
        //标题
        if (typedArray.hasValue(R.styleable.WDPersonalCenterCardInfo_pc_card_info_title)) {
            String title = typedArray.getString(R.styleable.WDPersonalCenterCardInfo_pc_card_info_title);
            // A null string becomes empty text.
            titleView.setText(StringUtil.nullToEmpty(title));
        }
        //箭头
        if (typedArray.hasValue(R.styleable.WDPersonalCenterCardInfo_pc_card_info_arrow)) {
            Drawable icon = typedArray.getDrawable(R.styleable.WDPersonalCenterCardInfo_pc_card_info_arrow);
            arrowView.setImageDrawable(icon);
        }
        //描述文字
        if (typedArray.hasValue(R.styleable.WDPersonalCenterCardInfo_pc_card_info_sub_title)) {
            String title = typedArray.getString(R.styleable.WDPersonalCenterCardInfo_pc_card_info_sub_title);
            subTitleView.setText(StringUtil.nullToEmpty(title));
        }
        //描述文字颜色
        if (typedArray.hasValue(R.styleable.WDPersonalCenterCardInfo_pc_card_info_sub_title_color)) {
            subTitleView.setTextColor(typedArray.getColor(R.styleable.WDPersonalCenterCardInfo_pc_card_info_sub_title_color,
                    ResourceUtils.getColor(R.color.color_999999)));
        }
        //是否显示divider
        if (typedArray.hasValue(R.styleable.WDPersonalCenterCardInfo_pc_card_info_sub_hide_divider)) {
            boolean boolHide = typedArray.getBoolean(R.styleable.WDPersonalCenterCardInfo_pc_card_info_sub_hide_divider, false);
            // A true value hides the divider, as the attribute's name says.
            dividerView.setVisibility(boolHide ? GONE : VISIBLE);
        }
        // Recycled once every attribute is read; the array must not be used afterwards.
        typedArray.recycle();


    }

    public void setSubTitle(String subTitle) {
        // A null sub-title is shown as empty text.
        this.subTitleView.setText(StringUtil.nullToEmpty(subTitle));
    }

    /**
     * The argument means hide: true sets GONE, false VISIBLE, matching the XML attribute.
     */
    public void setDividerVisible(boolean hide) {
        this.dividerView.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }

    public void setIcon(Drawable icon) {
        // Null removes the icon; the title's top, end and bottom drawables are cleared as well.
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    public void setTvTitle(String title) {
        titleView.setText(title);
    }
}
