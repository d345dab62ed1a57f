/*
 * Handles the custom overdue repayment amount field. This class is the field's TextWatcher, so
 * each edit first runs checkAmount in onTextChanged, which shortens text above 999999.99. It then
 * runs trimDecimals in afterTextChanged, which limits decimals and dots. Both change the text
 * themselves, and such changes run the watcher again. A touch listener replaces the field's
 * default touch handling to focus it and toggle the soft keyboard.
 */
package com.lorbelia.loan.bill.delegate;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDEditText;

/**
 * 逾期部分还款委托类
 */
public class BillOverdueRepayDelegate extends BaseDelegate implements TextWatcher {

    //以下是界面元素定义
    public TextView totalAmountView;//与产品相关的总逾期金额
    public TextView repayAllView;
    public WDEditText repayAmountView;//自定金额还款金额
    public WDButton nextButton;//下一步

    private String lastText = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_overdue_repay;
    }

    @Override
    public void initViews() {
        super.initViews();
        //获取界面元素
        totalAmountView = getView(R.id.tv_totalAmount);
        repayAllView = getView(R.id.tv_repayAll);
        repayAmountView = getView(R.id.et_repayAmount);
        repayAmountView.addTextChangedListener(this);
        nextButton = getView(R.id.btn_next);

        //弹出软键盘
        repayAmountView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                repayAmountView.setFocusable(true);
                repayAmountView.setFocusableInTouchMode(true);
                repayAmountView.requestFocus();

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
                }
                // Returning true consumes the touch, so the EditText's own handling does not run.
                // The keyboard toggles only on ACTION_UP, once per tap, and a tap while it is
                // shown hides it.
                return true;

            }
        });
    }

    /**
     * 小数点处理
     *
     * @param editable 内容
     */

    private void trimDecimals(Editable editable) {

        String value = editable.toString();

        int pos = -1;

        for (int i = 0; i < value.length(); i++) {

            if (value.charAt(i) == '.') {

                pos = i;

                break;

            }

        }

        if (pos >= 0) {


            if (value.length() - pos - 1 > 2) {

                // Removes one character, the third decimal. For example, "12.345" has pos 2 and
                // three decimals, so index 5 goes and "12.34" remains. The deletion fires the
                // watcher again, so longer pasted decimals are cut one per pass.
                editable.delete(pos + 1 + 2, pos + 2 + 2);

            } else {

                int dotPos = value.lastIndexOf(".");
                if (pos != dotPos) {
                    //有两个小数点,删除最后一个
                    editable.delete(dotPos, dotPos + 1);
                } else {
                    //第一个是小数点,换成0.
                    if (pos == 0) {
                        // Replaces the whole content, so "." becomes "0." with the cursor after
                        // the dot.
                        repayAmountView.setText("0.");
                        repayAmountView.setSelection(2);
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        checkAmount(str);

    }

    @Override
    public void afterTextChanged(Editable s) {

        //小数点处理
        trimDecimals(s);

    }

    public void checkAmount(String str) {
        // Text ending in a dot, such as "12.", is not compared here and is left to trimDecimals.
        if (str.endsWith(".")) {
            return;
        }
        try {
            if (compareAmount(str, "999999.99") > 0) {
                //输入金额如果大于最大金额，截取字符串最后一位，重设edittext
                lastText = str.substring(0, str.length() - 1);
                repayAmountView.setText(lastText);
                //重设光标至末尾
                repayAmountView.setSelection(lastText.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BigDecimal compareTo ignores scale, so "1.0" and "1.00" compare equal.
     */
    private static int compareAmount(String s1, String s2) {
        //使用bignumber比较两个数字
        return StringUtil.parseBigDecimal(s1).compareTo(StringUtil.parseBigDecimal(s2));
    }
}
