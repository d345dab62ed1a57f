/*
 * Keeps one validity flag for a form: every watched text view is non-blank, every watched check
 * box is checked and every ItemViewH subtitle is non-empty. Each add or remove call and each text
 * or check change recomputes it, then enables or disables every dependent view and calls the
 * listener. Empty sets do not make the form invalid, so with nothing watched it counts as valid.
 */
package com.lorbelia.framework;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.view.item.ItemViewH;
import com.lorbelia.view.widget.WDCheckBox;

import java.util.HashSet;
import java.util.Set;

/**
 * 表单填写监控类
 */
public class InputFormWatcher implements TextWatcher, CompoundButton.OnCheckedChangeListener {
    private ValidityListener listener;
    private Set<TextView> textViews = new HashSet<>();
    private Set<View> dependentViews = new HashSet<>();
    private Set<WDCheckBox> checkBoxes = new HashSet<>();
    private Set<ItemViewH> itemViews = new HashSet<>();
    /**
     * Last computed result; false until the first add call runs updateValidity.
     */
    private boolean valid;

    public void setListener(ValidityListener listener) {
        this.listener = listener;
    }

    public void addEditText(EditText editText) {
        if (editText != null) {
            editText.addTextChangedListener(this);
            // Being a HashSet, adding the same view twice keeps one entry.
            textViews.add(editText);
            updateValidity();
        }
    }

    public void removeEditText(EditText editText) {
        if (editText != null) {
            editText.removeTextChangedListener(this);
            textViews.remove(editText);
            updateValidity();
        }
    }

    public void addTextView(TextView textView) {
        if (textView != null) {
            textView.addTextChangedListener(this);
            textViews.add(textView);
            updateValidity();
        }
    }

    /**
     * 依赖表单填写状态的其他View<br/>
     * 一般是一个Button，当表单都填写后才有效
     */
    public void addDependentView(View view) {
        if (view != null) {
            // Disabled first, but updateValidity may enable it again at once if the form is
            // already valid.
            view.setEnabled(false);
            dependentViews.add(view);
            updateValidity();
        }
    }

    public void addCheckBox(WDCheckBox checkBox) {
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(this);
            checkBoxes.add(checkBox);
            updateValidity();
        }
    }

    public void addItemView(ItemViewH view) {
        if (view != null) {
            itemViews.add(view);
            // Changes to the item's subtitle TextView trigger recomputation, while validity itself
            // reads getSubTitle.
            view.getSubTitleView().addTextChangedListener(this);
            updateValidity();
        }
    }

    public void removeItemView(ItemViewH view) {
        if (view != null) {
            view.getSubTitleView().removeTextChangedListener(this);
            itemViews.remove(view);
            updateValidity();
        }
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateValidity();
    }

    private void updateValidity() {
        if (textViews == null || checkBoxes == null || dependentViews == null || itemViews == null) {
            return;
        }

        // The checks short-circuit: check boxes are examined only if every text passed, and items
        // only if both earlier checks passed. For example, one blank text view makes the form
        // invalid without looking at any box.
        valid = true;
        for (TextView tv : textViews) {
            if (StringUtil.isBlank(tv.getText().toString())) {
                valid = false;
                break;
            }
        }

        if (valid) {
            for (WDCheckBox checkBox : checkBoxes) {
                if (!checkBox.isChecked()) {
                    valid = false;
                    break;
                }
            }
        }

        if (valid) {
            for (ItemViewH itemView : itemViews) {
                //排除itemView是必填项但不存在的情况
                if (TextUtils.isEmpty(itemView.getSubTitle())) {
                    valid = false;
                    break;
                }
            }
        }

        // Dependent views are set on every recomputation, even when the result has not changed.
        for (View dependentView : dependentViews) {
            dependentView.setEnabled(valid);
        }

        // The listener is called on every recomputation, so it may receive the same value
        // repeatedly.
        if (listener != null) {
            listener.onValidityChanged(valid);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateValidity();
    }

    public interface ValidityListener {
        void onValidityChanged(boolean valid);
    }
}
