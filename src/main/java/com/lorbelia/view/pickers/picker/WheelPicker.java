package com.lorbelia.view.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.view.R;
import com.lorbelia.view.pickers.widget.WheelView;

/**
 * 底部弹出的滚轮选择器: 标题栏(取消/标题/确定)下面是一个或多个滚轮
 */
public abstract class WheelPicker {

    protected final Activity activity;
    private Dialog dialog;
    private TextView titleView;
    private CharSequence titleText;

    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean showTitle = true;
    private boolean topLineVisible = true;
    protected boolean cyclic = false;
    protected boolean dividerVisible = true;
    protected boolean shadowVisible = false;
    protected boolean useWeight = false;
    protected int textSize = 16;
    protected float lineSpaceMultiplier = 1.0f;
    protected int selectedTextColor = 0xFF0288CE;
    protected int normalTextColor = 0xFF999999;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** 是否显示标题（取消、确定按钮总是显示） */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /** 标题栏下的分隔线 */
    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    /** 滚轮是否循环 */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** 选中项上下的分隔线 */
    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }

    /** 非选中项的渐隐遮罩 */
    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    /** 多个滚轮时是否等分宽度 */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** 字号, 单位 sp */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setLineSpaceMultiplier(float lineSpaceMultiplier) {
        this.lineSpaceMultiplier = lineSpaceMultiplier;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    /** 滚轮区域 */
    protected abstract View makeCenterView();

    /** 点击确定 */
    protected abstract void onSubmit();

    protected WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(selectedTextColor, normalTextColor);
        wheelView.setLineSpaceMultiplier(lineSpaceMultiplier);
        wheelView.setCyclic(cyclic);
        wheelView.setDividerVisible(dividerVisible);
        wheelView.setShadowVisible(shadowVisible);
        return wheelView;
    }

    protected LinearLayout.LayoutParams wheelLayoutParams() {
        return useWeight ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(12);
        {
            LinearLayout header = new LinearLayout(activity);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(Gravity.CENTER_VERTICAL);
            TextView cancelView = headerText(activity.getString(R.string.view_btn_cancel), normalTextColor);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            titleView = headerText(titleText, Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            titleView.setVisibility(showTitle ? View.VISIBLE : View.INVISIBLE);
            TextView submitView = headerText(activity.getString(R.string.btn_confirm), selectedTextColor);
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onSubmit();
                }
            });
            header.addView(cancelView);
            header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            header.addView(submitView);
            root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            header.setPadding(padding, 0, padding, 0);
        }
        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(0xFFE5E5E5);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private TextView headerText(CharSequence text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setPadding(dp(8), dp(8), dp(8), dp(8));
        return view;
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
