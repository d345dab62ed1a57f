/*
 * Compound row view for one step of a limit application. It inflates its own layout and applies
 * the icon, title, subtitle, divider visibility and arrow setting from XML attributes once, at
 * construction. Afterwards setStatus switches the step marker, arrow and authorization badge, and
 * it depends on the arrowEnabled flag read at construction.
 */
package com.lorbelia.loan.loan.limit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.loan.R;

public class CardApplyLimit extends LinearLayout {
    // UI
    private ImageView icon;
    private TextView title;
    private TextView subTitle;
    private View topLine;
    private View bottomLine;
    private View outLine;
    private ImageView auth;
    private ImageView arrow;
    private ImageView step;

    /**
     * Set only when the XML gives attribute index 5; otherwise it stays false, so the arrow then
     * shows only for finished steps.
     */
    private boolean arrowEnabled;


    public CardApplyLimit(Context context) {
        this(context, null);
    }

    public CardApplyLimit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardApplyLimit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views directly under this
        // LinearLayout, so the lookups below search those attached children.
        View view = inflater.inflate(R.layout.include_apply_limit_card, this);

        icon = (ImageView) view.findViewById(R.id.iv_iocn);
        title = (TextView) view.findViewById(R.id.tv_title);
        subTitle = (TextView) view.findViewById(R.id.tv_subTitle);
        topLine = view.findViewById(R.id.view_topline);
        bottomLine = view.findViewById(R.id.view_bottomline);
        outLine = view.findViewById(R.id.view_outLine);
        auth = (ImageView) view.findViewById(R.id.iv_auth);
        arrow = (ImageView) view.findViewById(R.id.iv_arraw);
        step = (ImageView) view.findViewById(R.id.iv_step);

        // Attributes are read by index into the CardApplyLimit styleable, and each is applied only
        // when present, so an absent attribute leaves the layout's default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardApplyLimit);

        // icon
        if (a.hasValue(2)) {
            Drawable d = a.getDrawable(2);
            if (d != null) {
                icon.setImageDrawable(d);
            }
        }
        // title
        if (a.hasValue(3)) {
            String str = a.getString(3);
            if (!TextUtils.isEmpty(str)) {
                title.setText(str);
            }
        }

        // subtitle
        if (a.hasValue(4)) {
            String str = a.getString(4);
            if (!TextUtils.isEmpty(str)) {
                subTitle.setText(str);
            }
        }

        // top line
        if (a.hasValue(0)) {
            int visibility = a.getInt(0, 0);
            // A value of 0 shows the top line; any other value hides it but keeps its space.
            topLine.setVisibility(visibility == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        // bottom line and outer line
        if (a.hasValue(1)) {
            int visibility = a.getInt(1, 0);
            bottomLine.setVisibility(visibility == 0 ? View.VISIBLE : View.INVISIBLE);
            // With a nonzero value the bottom line keeps its space while the outer line is removed
            // from layout.
            outLine.setVisibility(visibility == 0 ? View.VISIBLE : View.GONE);
        }

        // arrow
        if (a.hasValue(5)) {
            arrowEnabled = a.getBoolean(5, true);
        }
        // Returns the TypedArray for reuse; no attribute may be read after this.
        a.recycle();
    }

    /**
     * 设置状态
     * @param isfinish      此项是否完成
     * @param authComplete  授权状态
     */
    public void setStatus(boolean isfinish, boolean authComplete) {
        step.setImageResource(isfinish ? R.mipmap.lon_ic_pgs_yuan01 : R.mipmap.lon_ic_pgs_yuan02);
        // Worked case: isfinish false, authComplete true and arrowEnabled false give the second
        // step image, an invisible arrow and a visible badge.
        arrow.setVisibility(isfinish || (authComplete && arrowEnabled) ? View.VISIBLE : View.INVISIBLE);
        auth.setVisibility(authComplete ? View.VISIBLE : View.GONE);
    }

}
