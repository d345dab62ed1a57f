/*
 * Binds the second card-binding step, which shows the bank name and takes a mobile number. The
 * page is its own TextWatcher on the mobile field: it regroups the digits as 3-4-4 and enables the
 * next button whenever the field is not empty. getMobileNo returns the digits without the group
 * spaces.
 */
package com.lorbelia.loan.bankcard.bind;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDEditText;
import com.lorbelia.view.widget.WDTextView;

/**
 * 绑卡第二步：确认银行卡页面
 */
public class BindSecondPage extends BaseDelegate implements TextWatcher {
    public TextView bankNameView;
    public WDEditText mobileInput;
    private WDTextView nextButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_bank_card_second;
    }

    @Override
    public void initViews() {
        super.initViews();
        bankNameView = (TextView) getView(R.id.tv_bankName);
        mobileInput = (WDEditText) getView(R.id.et_mobile);
        mobileInput.addTextChangedListener(this);
        nextButton = (WDTextView) getView(R.id.btn_next);
        // The button stays disabled until the first character is typed, and onTextChanged then
        // enables it with no length check.
        nextButton.setEnabled(false);
        mobileInput.requestFocus();
    }

    public String getMobileNo() {
        // The view is looked up again on every call, so the page layout must already be inflated.
        mobileInput = (WDEditText) getView(R.id.et_mobile);
        return mobileInput.getText().toString().replace(" ", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
            StringBuilder sb = new StringBuilder();
            // Spaces are kept only at indexes 3 and 8, and one is added before the 4th and 9th
            // character. Example: "13812345678" becomes "138 1", then "138 1234 5", and finally
            // "138 1234 5678".
            for (int i = 0; i < s.length(); i++) {
                if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                    continue;
                } else {
                    sb.append(s.charAt(i));
                    if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
            // setText below calls this method again. On that second pass the text equals sb, so no
            // further change is made.
            if (!sb.toString().equals(s.toString())) {
                int index = start + 1;
                if (start < sb.length() && sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    // Deleting a character that is not next to a group space leaves the cursor at
                    // start, the place where the character was.
                    if (before == 1) {
                        index--;
                    }
                }
                mobileInput.setText(sb.toString());
                mobileInput.setSelection(Math.min(index, sb.length()));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
