/*
 * View delegate for the transfer screen. It binds the amount, payee and attachment views, and
 * renders the random code as a row of single-character boxes in numberLayout.
 */
package com.lorbelia.loan.bankcompany.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;

public class RepayProceedView extends BaseDelegate {
    public TextView amountText;
    public TextView nameText;
    public TextView descText;
    public TextView accountText;
    public TextView bankText;
    public LinearLayout numberLayout;
    public FrameLayout attachLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repay_proceed;
    }

    @Override
    public void initViews() {
        super.initViews();
        amountText = (TextView) getView(R.id.tv_amount);
        nameText = (TextView) getView(R.id.tv_name);
        descText = (TextView) getView(R.id.tv_desc);
        accountText = (TextView) getView(R.id.tv_account);
        bankText = (TextView) getView(R.id.tv_bank);
        numberLayout = (LinearLayout) getView(R.id.ll_repay_number);
        attachLayout = (FrameLayout) getView(R.id.frame_attach);
    }

    /**
     * The boxes are appended to numberLayout without clearing it, so a second call adds a second
     * set of boxes.
     */
    public void showRepayInfo(String loanAmount, String sn) {
        amountText.setText(StringUtil.formatMoney(loanAmount));
        showSnBoxes(sn);
    }

    private void showSnBoxes(String sn) {
        // A null or empty code leaves numberLayout empty.
        if (sn == null || "".equals(sn)) {
            return;
        }
        char[] snArray = sn.toCharArray();
        // One inflated item is added per character. For "4821", four boxes are added, and 8, 2 and
        // 1 get the half-square background.
        for (int i = 0; i < snArray.length; i++) {
            String numStr = "" + snArray[i];
            // Inflated with a null parent, so addView attaches the item with LinearLayout's
            // default layout parameters.
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_repay_proceed_text, null);
            if (i > 0) {
                item.setBackground(ResourceUtils.getDrawable(R.drawable.shape_blue_half_square_bg));
            } else { // 第一个数字使用完整方框背景
                item.setBackground(ResourceUtils.getDrawable(R.drawable.shape_blue_square_bg));
            }
            ((TextView) item.findViewById(R.id.tv_number)).setText(numStr);
            numberLayout.addView(item);
        }
    }
}
