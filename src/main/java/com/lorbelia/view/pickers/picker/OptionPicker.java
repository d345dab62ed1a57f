package com.lorbelia.view.pickers.picker;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.view.pickers.listener.OnPickSelectListener;
import com.lorbelia.view.pickers.model.IPickModel;
import com.lorbelia.view.pickers.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单项选择器: 一个滚轮, 每项显示 getPickerViewText
 */
public class OptionPicker<T extends IPickModel> extends WheelPicker {

    private final List<T> items;
    private final String label;
    private int selectedIndex = 0;
    private WheelView wheelView;
    private OnPickSelectListener<T> listener;

    public OptionPicker(Activity activity, List<T> items) {
        this(activity, items, null);
    }

    /**
     * @param label 显示在滚轮上方的说明文字
     */
    public OptionPicker(Activity activity, List<T> items, String label) {
        super(activity);
        this.items = items == null ? new ArrayList<T>() : items;
        this.label = label;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    /** 按显示的文字选中, 没有相同文字的项时不变 */
    public void setSelectedItem(String text) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPickerViewText() != null && items.get(i).getPickerViewText().equals(text)) {
                selectedIndex = i;
                return;
            }
        }
    }

    public void setOnPickSelectListener(OnPickSelectListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        if (label != null && label.length() > 0) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            labelView.setTextColor(normalTextColor);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 2);
            labelView.setPadding(dp(12), dp(8), dp(12), 0);
            layout.addView(labelView);
        }
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(item.getPickerViewText());
        }
        wheelView = createWheelView();
        wheelView.setItems(texts, selectedIndex);
        LinearLayout.LayoutParams params = useWeight
                ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                : wheelLayoutParams();
        layout.addView(wheelView, params);
        return layout;
    }

    @Override
    protected void onSubmit() {
        int index = wheelView.getSelectedIndex();
        if (listener != null && index >= 0) {
            listener.onPickSelected(index, items.get(index));
        }
    }
}
