/*
 * Builds a settings-row style view. It inflates a fixed layout containing a title, a subtitle, a
 * trailing arrow icon and a container, then applies the ItemView styleable attributes to those
 * child views once, in the constructor. Only attributes that are present change anything; absent
 * ones leave the inflated layout's own values, except clickability, which is set whenever attrs is
 * non-null. After construction, getters and setters read and write the title and subtitle text and
 * expose the arrow and subtitle views directly.
 */
package com.lorbelia.view.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbelia.view.R;

public class ItemViewH extends FrameLayout {

    private AttributeSet attrs;
    private Context context;
    private LayoutInflater inflater = null;
    private RelativeLayout container = null;

    private ImageView arrowView = null;
    private TextView titleView = null;
    private TextView subTitleView = null;
    private View rootView = null;
    private boolean showArrow = true;
    // 1: 副标题靠右, 其他: 靠左
    private int subTitleAlignment = 1;
    /**
     * Kept as a field so the hint block below can apply it again after setting the hint text.
     */
    private ColorStateList subTitleHintColor;

    public ItemViewH(Context context) {
        this(context, null);
    }

    /**
     * The layout must be inflated before the attributes are applied, because applyAttributes
     * writes into the views that bindViews finds.
     */
    public ItemViewH(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        inflateView(context);
        applyAttributes(context, attrs);
    }


    @SuppressLint("InflateParams")
    private void inflateView(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's XML layout params are dropped; addView then
        // gives it FrameLayout's default match-parent params.
        rootView = inflater.inflate(R.layout.view_itemview_h, null);
        addView(rootView);
        bindViews();
    }

    /**
     * A lookup returns null if its id is not in the inflated layout, and any later use of that
     * field would then throw.
     */
    private void bindViews() {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        subTitleView = (TextView) rootView.findViewById(R.id.tv_subTitle);
        arrowView = (ImageView) rootView.findViewById(R.id.iv_more);
        container = (RelativeLayout) rootView.findViewById(R.id.relative_container);

    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // With no attrs, nothing below runs, including the clickable default, so the container
        // keeps whatever the layout declares.
        if (attrs == null)
            return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);

        // If the attribute is present but resolves to no drawable, for example @null, the bundled
        // cell_ic_more icon is used instead.
        if (a.hasValue(R.styleable.ItemView_item_arrow)) {
            Drawable arrowIcon = a.getDrawable(R.styleable.ItemView_item_arrow);
            if (arrowIcon != null) {
                arrowView.setImageDrawable(arrowIcon);
            } else {
                arrowView.setImageResource(R.mipmap.cell_ic_more);
            }
        }

        if (a.hasValue(R.styleable.ItemView_item_background)) {
            Drawable backgroundDrawable = a.getDrawable(R.styleable.ItemView_item_background);
            if (backgroundDrawable != null) {
                container.setBackgroundDrawable(backgroundDrawable);
            }
        }
        // The hint color is applied both here and in the hint block, so the result does not depend
        // on which of the two attributes is read first.
        if (a.hasValue(R.styleable.ItemView_item_subTitleHintColor)) {
            subTitleHintColor = a.getColorStateList(R.styleable.ItemView_item_subTitleHintColor);
            if (subTitleHintColor != null) {
                subTitleView.setHintTextColor(subTitleHintColor);
            }


        }
        if (a.hasValue(R.styleable.ItemView_item_subTitleHint)) {
            String subTitleHint = a.getString(R.styleable.ItemView_item_subTitleHint);
            // Empty or missing strings are skipped, leaving the layout's default text.
            if (!TextUtils.isEmpty(subTitleHint)) {
                subTitleView.setHint(subTitleHint);
                if (subTitleHintColor != null) {
                    subTitleView.setHintTextColor(subTitleHintColor);
                }
            }
        }
        if (a.hasValue(R.styleable.ItemView_item_subTitle)) {
            String subTitle = a.getString(R.styleable.ItemView_item_subTitle);
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleView.setText(subTitle);
            }

        }

        if (a.hasValue(R.styleable.ItemView_item_subTitleColor)) {
            ColorStateList subTitleColor = a.getColorStateList(R.styleable.ItemView_item_subTitleColor);
            if (subTitleColor != null) {
                subTitleView.setTextColor(subTitleColor);
            }


        }

        if (a.hasValue(R.styleable.ItemView_item_subTitleSize)) {
            // getDimensionPixelSize already converts sp or dp to pixels, and applyDimension with
            // COMPLEX_UNIT_PX returns the value unchanged. Setting the size in PX therefore avoids
            // scaling it twice: for example, 14sp at a scaled density of 3 becomes 42 px.
            int subTitleSize = a.getDimensionPixelSize(R.styleable.ItemView_item_subTitleSize, 14);
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, subTitleSize, getResources().getDisplayMetrics());
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        }
        if (a.hasValue(R.styleable.ItemView_item_title)) {
            String title = a.getString(R.styleable.ItemView_item_title);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

        }
        if (a.hasValue(R.styleable.ItemView_item_titleColor)) {
            ColorStateList titleColor = a.getColorStateList(R.styleable.ItemView_item_titleColor);
            if (titleColor != null) {
                titleView.setTextColor(titleColor);
            }


        }
        if (a.hasValue(R.styleable.ItemView_item_showArrow)) {
            // The default of true applies only when the value cannot be read.
            showArrow = a.getBoolean(R.styleable.ItemView_item_showArrow, true);
            if (showArrow) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
            }

        }
        if (a.hasValue(R.styleable.ItemView_item_titleSize)) {
            int titleSize = a.getDimensionPixelSize(R.styleable.ItemView_item_titleSize, 16);
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, titleSize, getResources().getDisplayMetrics());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        }

        // When the attribute is absent, the container is made non-clickable.
        if (a.hasValue(R.styleable.ItemView_item_clickable)) {
            container.setClickable(a.getBoolean(R.styleable.ItemView_item_clickable, false));
        } else {
            container.setClickable(false);
        }
        if (a.hasValue(R.styleable.ItemView_item_subTitleAlignment)) {
            // A value of 1 aligns the subtitle right; any other value aligns it left.
            subTitleAlignment = a.getInt(R.styleable.ItemView_item_subTitleAlignment, 1);
            if (subTitleAlignment == 1) {
                subTitleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else {
                subTitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }

        }

        a.recycle();


    }

    public ImageView getArrowView() {
        return arrowView;
    }

    public TextView getSubTitleView() {
        return subTitleView;
    }

    public void setSubTitle(String subTitle) {
        this.subTitleView.setText(subTitle);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Keeps any spans in the builder; getSubTitle returns only the plain text.
     */
    public void setSubTitle(SpannableStringBuilder subTitle) {
        this.subTitleView.setText(subTitle);
    }

    public String getSubTitle() {
        // toString drops any styling spans from the displayed text.
        return this.subTitleView.getText().toString();
    }

    public String getTitle() {
        return this.titleView.getText().toString();
    }

}
