/*
 * A bill row that inflates view_card_bill into itself. It holds borrow and repay amounts with
 * their descriptions, a divider and a right arrow, and fills them from the WDCardBill XML
 * attributes once, at construction. The text views and the divider are public fields, so callers
 * can change them directly as well as through the setters.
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

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.view.R;

/**
 * 账单类型
 * card_bill
 */
public class WDCardBill extends LinearLayout {

    public TextView borrowAmountView;
    public TextView borrowAmountDescView;
    public TextView repayAmountView;
    public TextView repayAmountDescView;
    public View divider;
    private ImageView arrowRight;

    public WDCardBill(Context context) {
        this(context, null);
    }

    public WDCardBill(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDCardBill(Context context, AttributeSet attrs, int defaultResId) {
        super(context, attrs, defaultResId);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        View includeView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_card_bill, this);
        borrowAmountView = (TextView) includeView.findViewById(R.id.tv_borrow_amount);
        borrowAmountDescView = (TextView) includeView.findViewById(R.id.tv_borrow_amount_desc);
        repayAmountView = (TextView) includeView.findViewById(R.id.tv_repay_amount);
        repayAmountDescView = (TextView) includeView.findViewById(R.id.tv_repay_amount_desc);
        divider = includeView.findViewById(R.id.view_divider);
        arrowRight = (ImageView) includeView.findViewById(R.id.iv_arrow_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WDCardBill);
        if (a.hasValue(R.styleable.WDCardBill_card_bill_borrow_amount)) {
            borrowAmountView.setText(StringUtil.nullToEmpty(a.getString(R.styleable.WDCardBill_card_bill_borrow_amount)));
        }
        if (a.hasValue(R.styleable.WDCardBill_card_bill_borrow_amount_desc)) {
            borrowAmountDescView.setText(StringUtil.nullToEmpty(a.getString(R.styleable.WDCardBill_card_bill_borrow_amount_desc)));
        }
        if (a.hasValue(R.styleable.WDCardBill_card_bill_repay_amount)) {
            repayAmountView.setText(StringUtil.nullToEmpty(a.getString(R.styleable.WDCardBill_card_bill_repay_amount)));
        }
        // The repay description is the only view whose visibility follows its text. It is hidden
        // when the attribute is missing or empty, and setRepayAmountDesc keeps the same rule
        // later.
        if (a.hasValue(R.styleable.WDCardBill_card_bill_repay_amount_desc)) {
            String value = a.getString(R.styleable.WDCardBill_card_bill_repay_amount_desc);
            repayAmountDescView.setText(value);
            repayAmountDescView.setVisibility(StringUtil.isEmpty(value) ? View.GONE : View.VISIBLE);
        } else {
            repayAmountDescView.setVisibility(View.GONE);
        }
        if (a.hasValue(R.styleable.WDCardBill_card_bill_arrow_right)) {
            // The arrow keeps the layout's drawable unless this attribute supplies one.
            Drawable drawable = a.getDrawable(R.styleable.WDCardBill_card_bill_arrow_right);
            arrowRight.setImageDrawable(drawable);
        }
        if (a.hasValue(R.styleable.WDCardBill_card_bill_divider)) {
            // Unlike the hide attributes of the other cards, true here shows the divider and false
            // hides it, while setDividerHidden(true) hides it.
            divider.setVisibility(!a.getBoolean(R.styleable.WDCardBill_card_bill_divider, false) ? View.GONE : View.VISIBLE);
        }
        a.recycle();
    }

    /**
     * The setters replace the text at runtime, passing it through StringUtil.nullToEmpty first.
     */
    public void setBorrowAmount(String amount) {
        borrowAmountView.setText(StringUtil.nullToEmpty(amount));
    }

    public void setBorrowAmountDesc(String desc) {
        borrowAmountDescView.setText(StringUtil.nullToEmpty(desc));
    }

    public void setRepayAmount(String amount) {
        repayAmountView.setText(StringUtil.nullToEmpty(amount));
    }

    public void setRepayAmountDesc(String desc) {
        // Visibility is set before the text. An empty or null description gives GONE, and any
        // non-empty text gives VISIBLE.
        repayAmountDescView.setVisibility(StringUtil.isEmpty(desc) ? View.GONE : View.VISIBLE);
        repayAmountDescView.setText(StringUtil.nullToEmpty(desc));
    }

    public void setDividerHidden(boolean hidden) {
        divider.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

}
