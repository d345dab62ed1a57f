/*
 * Drives the trade-password setup screen. initViews binds the six-digit password view and the tip
 * text, and sizes the password area. showPasswordError switches the tip and clears the entry, and
 * getPassword reads the current entry.
 */
package com.lorbelia.loan.loan.borrow.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.mobile.keyboard.WDSixPasswordView;

/**
 * 交易密码设置页面
 */
public class TradePasswordPage extends BaseDelegate {
    public LinearLayout passwordLayout;
    public TextView tipsText;
    public WDSixPasswordView passwordView = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_trade_pwd;
    }

    @Override
    public void initViews() {
        super.initViews();
        passwordView = getView(R.id.sixPwd);
        tipsText = getView(R.id.tv_tips);
        tipsText.setText(R.string.set_trade_tips);
        passwordLayout  = getView(R.id.linear_pwd);
        // Sets the area to three fifths of the screen height; for example, 1920 px gives 1152.
        // Multiplying before dividing keeps integer division from dropping the fraction early.
        passwordLayout.getLayoutParams().height =  getScreenHeight()*3/5;
    }

    //获取屏幕的高度
    @SuppressWarnings("deprecation")
    private int getScreenHeight(){
        return getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * True shows the wrong-again tip and false the enter-again tip. Both cases clear what was
     * typed.
     */
    public void showPasswordError(boolean firstError) {
        if (firstError) {
            tipsText.setText(R.string.set_trade_again_wrong_tips);
        } else {
            tipsText.setText(R.string.set_trade_again_tips);
        }
        passwordView.setSecureText("");
    }

    public String getPassword() {
        return passwordView.getPasswordValue();
    }
}
