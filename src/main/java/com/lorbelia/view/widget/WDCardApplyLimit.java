/*
 * A row view that inflates view_card_apply_limit into itself and holds a status icon, a title, a
 * description, and top and bottom line views. It applies the WDCardApplyLimit XML attributes once,
 * at construction. Each attribute is applied only when present, so absent ones keep the layout's
 * own values. The public setters change the same views at runtime.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.view.R;

/**
 * 额度类型
 * card_apply_limit
 */
public class WDCardApplyLimit extends LinearLayout {

    private View lineTop;
    private ImageView statusIcon;
    private View lineBottom;
    private TextView titleView;
    private TextView descView;

    public WDCardApplyLimit(Context context) {
        this(context, null);
    }

    public WDCardApplyLimit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDCardApplyLimit(Context context, AttributeSet attrs, int defaultResId) {
        super(context, attrs, defaultResId);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // With this passed as root, the content is attached to this layout and inflate returns
        // this layout itself, so the lookups search its children.
        View includeView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_card_apply_limit, this);
        lineTop = includeView.findViewById(R.id.view_line_top);
        statusIcon = (ImageView) includeView.findViewById(R.id.iv_card_status);
        lineBottom = includeView.findViewById(R.id.view_line_bottom);
        titleView = (TextView) includeView.findViewById(R.id.tv_card_title);
        descView = (TextView) includeView.findViewById(R.id.tv_card_info);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WDCardApplyLimit);
        if (a.hasValue(R.styleable.WDCardApplyLimit_cal_hide_top_line)) {
            // True hides the line (GONE); false shows it. The bottom line follows the same rule.
            lineTop.setVisibility(a.getBoolean(R.styleable.WDCardApplyLimit_cal_hide_top_line, false) ? View.GONE : View.VISIBLE);
        }
        if (a.hasValue(R.styleable.WDCardApplyLimit_cal_hide_bottom_line)) {
            lineBottom.setVisibility(a.getBoolean(R.styleable.WDCardApplyLimit_cal_hide_bottom_line, false) ? View.GONE : View.VISIBLE);
        }
        if (a.hasValue(R.styleable.WDCardApplyLimit_cal_status)) {
            // The status selects a level of the icon drawable, so the image shown depends on that
            // drawable's level ranges. The default of 1 is not reached, because the attribute is
            // known to be present.
            statusIcon.setImageLevel(a.getInteger(R.styleable.WDCardApplyLimit_cal_status, 1));
        }
        if (a.hasValue(R.styleable.WDCardApplyLimit_cal_title)) {
            titleView.setText(StringUtil.nullToEmpty(a.getString(R.styleable.WDCardApplyLimit_cal_title)));
        }
        if (a.hasValue(R.styleable.WDCardApplyLimit_cal_desc)) {
            descView.setText(StringUtil.nullToEmpty(a.getString(R.styleable.WDCardApplyLimit_cal_desc)));
        }
        // Recycling returns the TypedArray to the framework; it must not be read after this.
        a.recycle();
    }

    public void setStatus(int status) {
        // Uses the same level mechanism as the cal_status attribute.
        statusIcon.setImageLevel(status);
    }

    public void setTopLineHidden(boolean hidden) {
        lineTop.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setBottomLineHidden(boolean hidden) {
        lineBottom.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleValue(String title) {
        titleView.setText(StringUtil.nullToEmpty(title));
    }

    public void setDescColor(int color) {
        descView.setTextColor(color);
    }

    public void setDescValue(String desc) {
        descView.setText(StringUtil.nullToEmpty(desc));
    }
}
