/*
 * Delegate for the screen that verifies a bank card with a phone number and an SMS code. initViews
 * looks up the widgets and then attaches two text watchers. The phone watcher regroups digits as
 * the user types and enables the get-code button. The code watcher, together with the phone
 * watcher, turns the submit button on once the phone is non-empty and the code is six characters.
 * Each watcher also shows or hides its field's clear icon. setCardInfo fills the masked holder
 * name, the masked card number and the bank label.
 */
package com.lorbelia.fastbill.bankcard.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.fastbill.bankcard.model.vo.FBMyBankCardResp;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDCheckBox;
import com.lorbelia.view.widget.WDEditText;
import com.lorbelia.view.widget.WDTextView;

public class BankCardVerifyView extends BaseDelegate {
    public WDEditText mobileEdit;
    public WDCheckBox agreementCheckBox;
    public WDEditText smsCodeEdit;
    public WDTextView getSmsCodeButton;
    public WDTextView submitButton;
    public TextView bankNameText;
    public TextView bankCardText;
    public TextView nameText;
    public ImageView clearCodeButton;
    public ImageView clearPhoneButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fb_bank_card_verify;
    }

    @Override
    public void initViews() {
        super.initViews();
        nameText = (TextView) getView(R.id.tv_name);
        bankCardText = (TextView) getView(R.id.tv_bankCard);
        bankNameText = (TextView) getView(R.id.tv_bankName);
        mobileEdit = (WDEditText) getView(R.id.et_mobile);
        clearPhoneButton = (ImageView) getView(R.id.iv_clearPhone);
        clearCodeButton = (ImageView) getView(R.id.iv_clearCode);
        smsCodeEdit = (WDEditText) getView(R.id.et_smsCode);
        getSmsCodeButton = (WDTextView) getView(R.id.tv_getSmsCode);
        submitButton = (WDTextView) getView(R.id.tv_submit_verify);
        agreementCheckBox = (WDCheckBox) getView(R.id.checkbox);
        // The watchers reference submitButton, smsCodeEdit and the clear icons, so they must be
        // attached only after every view has been assigned.
        addTextWatchers();
    }

    public void setCardInfo(FBMyBankCardResp.Response myBankCard, String bankCardNo) {
        nameText.setText(StringUtil.maskName(UserInfo.getInstance().getUserName()));
        // The account is masked first and then split into four-character groups; the bank label
        // shows the bankCardNo argument as given.
        bankCardText.setText(StringUtil.spaceEvery4Chars(StringUtil.maskCardNumber(myBankCard.account)));
        bankNameText.setText(bankCardNo);
    }

    private void addTextWatchers() {
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty phone field disables both buttons at once, because neither a code
                // request nor a submission is possible without a number.
                if (s == null || s.length() == 0) {
                    submitButton.setEnabled(false);
                    getSmsCodeButton.setEnabled(false);
                } else {
                    getSmsCodeButton.setEnabled(true);
                    // Formats the number as "xxx xxxx xxxx" and keeps the cursor next to the edited char
                    StringBuilder builder = new StringBuilder();
                    // Spaces are kept only at indices 3 and 8 of the input; any other space is
                    // dropped. When the rebuilt text reaches length 4 or 9 and ends in a
                    // non-space, a space is inserted before that last char. For example, input
                    // "1234" becomes "123 4", while "123 4" keeps its space at index 3 and stays
                    // unchanged.
                    for (int i = 0; i < s.length(); i++) {
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                            continue;
                        } else {
                            builder.append(s.charAt(i));
                            if ((builder.length() == 4 || builder.length() == 9) && builder.charAt(builder.length() - 1) != ' ') {
                                builder.insert(builder.length() - 1, ' ');
                            }
                        }
                    }
                    // Rewriting only when the text changed stops recursion: setText fires this
                    // watcher again, but the second pass produces identical text and does nothing.
                    if (!builder.toString().equals(s.toString())) {
                        // The cursor goes just after the edited char and skips over an adjacent
                        // separator. For example, typing '4' into "123" gives start 3 and before
                        // 0; the new text "123 4" has a space at 3, so index becomes 5, after the
                        // '4'. A one-char deletion moves it back one instead.
                        int index = start + 1;
                        if (start < builder.length() && builder.charAt(start) == ' ') {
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
                        mobileEdit.setText(builder.toString());
                        // Clamping to the text length keeps setSelection in range when deletions
                        // shorten the text below the computed index.
                        mobileEdit.setSelection(Math.min(index, builder.length()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }
                if (s.toString().length() == 0) {
                    clearPhoneButton.setVisibility(View.INVISIBLE);
                }
                // This watcher can only enable submit; disabling it for an empty phone happens in
                // onTextChanged above.
                if (s.length() != 0 && smsCodeEdit.getText().toString().length() == 6) {
                    submitButton.setEnabled(true);
                }
            }
        });
        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is switched off whenever the code or phone is empty or the agreement box
                // is unchecked. afterTextChanged runs next and may switch it back on.
                if (s == null || s.length() == 0 || mobileEdit.getText().toString().length() == 0 || !agreementCheckBox.isChecked()) {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit turns on only at exactly six code characters with a non-empty phone; a
                // seventh character does not disable it here.
                if (s.length() == 6 && mobileEdit.getText().toString().length() != 0) {
                    submitButton.setEnabled(true);
                }
                if (s.toString().length() > 0) {
                    clearCodeButton.setVisibility(View.VISIBLE);
                }
                if (s.toString().length() == 0) {
                    clearCodeButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
