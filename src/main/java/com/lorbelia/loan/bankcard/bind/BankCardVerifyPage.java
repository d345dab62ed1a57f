/*
 * Binds the card verification form and controls its inputs as the user types. The mobile field is
 * regrouped into 3-4-4 digits while typing. The two watchers share submitVerifyButton: emptying
 * either field disables it, the mobile watcher enables it once there are 11 digits and a
 * 6-character code, and the code watcher enables it whenever the code reaches 6 characters. The
 * clear icons are shown only while their field has text.
 */
package com.lorbelia.loan.bankcard.bind;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDEditText;
import com.lorbelia.view.widget.WDTextView;

/**
 * 银行卡认证页
 */
public class BankCardVerifyPage extends BaseDelegate {
    public TextView nameView;
    public TextView bankCardView;
    public TextView bankNameView;
    public WDEditText mobileInput;
    public WDEditText smsCodeInput;
    public WDTextView getSmsCodeButton;
    public WDTextView submitVerifyButton;
    public ImageView clearPhoneIcon;
    public ImageView clearCodeIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card_verify;
    }

    @Override
    public void initViews() {
        super.initViews();
        nameView = (TextView) getView(R.id.tv_name);
        bankCardView = (TextView) getView(R.id.tv_bankCard);
        bankNameView = (TextView) getView(R.id.tv_bankName);
        mobileInput = (WDEditText) getView(R.id.et_mobile);
        clearPhoneIcon = (ImageView) getView(R.id.iv_clearPhone);
        clearCodeIcon = (ImageView) getView(R.id.iv_clearCode);
        smsCodeInput = (WDEditText) getView(R.id.et_smsCode);
        getSmsCodeButton = (WDTextView) getView(R.id.tv_getSmsCode);
        submitVerifyButton = (WDTextView) getView(R.id.tv_submit_verify);
        // The button starts disabled, and only the watchers below turn it on.
        submitVerifyButton.setEnabled(false);
        mobileInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    submitVerifyButton.setEnabled(false);
                    getSmsCodeButton.setEnabled(false);
                } else {
                    getSmsCodeButton.setEnabled(true);
                    // Spaces are removed except at indexes 3 and 8, and a space is put before the
                    // 4th and 9th kept characters. Example: typing "1" after "138" gives s="1381";
                    // after the fourth append sb is "1381" with length 4, so a space goes in at
                    // index 3, giving "138 1".
                    StringBuilder sb = new StringBuilder();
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
                    if (!sb.toString().equals(s.toString())) {
                        // start+1 is the position just after the changed character. In the "138"
                        // to "1381" example, start=3 and before=0, and sb has a space at index 3,
                        // so index becomes 5 and the cursor lands after the new digit. For a
                        // one-character deletion, both branches bring index back to start.
                        int index = start + 1;
                        if (start < sb.length() && sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        // setText calls onTextChanged again, but the text then equals sb, so the
                        // equality check stops the recursion.
                        mobileInput.setText(sb.toString());
                        // Math.min keeps the cursor inside the new text when the computed index
                        // goes past its end.
                        mobileInput.setSelection(Math.min(index, sb.length()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                }
                if (s.toString().length() == 0) {
                    clearPhoneIcon.setVisibility(View.INVISIBLE);
                }
                // This only ever enables the button. A field that is too short but not empty
                // leaves the current state as it is.
                if (s.toString().replace(" ", "").length() == 11 && smsCodeInput.getText().toString().length() == 6) {//输入长度为11并且验证码6位则提交按钮可用
                    submitVerifyButton.setEnabled(true);
                }
            }
        });
        smsCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    submitVerifyButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This checks only the code length, not the mobile field.
                if (s.length() == 6) {
                    submitVerifyButton.setEnabled(true);
                }
                if (s.toString().length() > 0) {
                    clearCodeIcon.setVisibility(View.VISIBLE);
                }
                if (s.toString().length() == 0) {
                    clearCodeIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * The name is shown only in the form returned by StringUtil.maskName.
     */
    public void showMaskedName(String name) {
        nameView.setText(StringUtil.maskName(name));
    }
}
