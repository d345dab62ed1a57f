/*
 * Shows a bottom popup for paying with a bank card. It displays the card logo, the branch name
 * with the last four digits, per-transaction and daily limits, and the amount, above a password
 * field and a keyboard area sized to two fifths of the screen. Setup happens once in the
 * constructor. updateBankInfo later swaps in a card and amount, and shows a tip when the amount
 * exceeds the constructor account's per-transaction limit. showAtBottom dims the activity window;
 * dismissal clears the password and restores brightness after 300 ms. A full password goes to
 * PasswordListener and the field is then cleared, while a tap on the card row goes to
 * BankInfoClickListener.
 */
package com.lorbelia.loan.bill.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.misarel.safekb.PasswordEditText;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.enumstate.EnumBank;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.mobile.keyboard.WDSixPasswordView;

import java.math.BigDecimal;

public class BankCardPayPopup implements View.OnClickListener, PasswordEditText.OnLengthChangeListener {
    private PopupWindow popupWindow;
    private Activity activity;
    private PasswordListener callback;
    private BankInfoClickListener listener;

    private WDSixPasswordView passwordView;
    private ImageView bankLogo;
    private TextView bankName;
    private TextView moneyText;
    private TextView limitText;
    private TextView payResultTip;
    /**
     * Card given at construction, used for the initial limit text and for the limit check in
     * updateBankInfo. Nothing here ever replaces it.
     */
    private BankCardResp.Account account;


    public BankCardPayPopup(Activity activity, BankCardResp.Account account, PasswordListener callback, BankInfoClickListener listener) {
        this.activity = activity;
        this.callback = callback;
        this.listener = listener;
        this.account = account;
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_repay_bb_password,
                null, false);
        passwordView = (WDSixPasswordView) view.findViewById(R.id.sixPwd);
        passwordView.clearAnimation();
        passwordView.setLengthListener(this);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame_keyboard);
        //设置银行卡信息点击事件
        view.findViewById(R.id.fl_bank_info).setOnClickListener(this);
        // 设置键盘视图高度为屏幕的五分之二
        frameLayout.getLayoutParams().height = getScreenHeight() * 2 / 5;
        // 关闭监听
        ImageView iv_close = ((ImageView) view.findViewById(R.id.iv_close));
        bankLogo = (ImageView) view.findViewById(R.id.iv_bankLogo);
        moneyText = (TextView) view.findViewById(R.id.tv_money);
        bankName = (TextView) view.findViewById(R.id.tv_bankName);
        limitText = (TextView) view.findViewById(R.id.tv_limit);
        limitText.setVisibility(View.VISIBLE);
        payResultTip = (TextView) view.findViewById(R.id.tv_payResult_tip);

        iv_close.setOnClickListener(this);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);//设置弹窗获取焦点
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setAnimationStyle(R.style.BottomToTopAnim);
        // Keeps the system soft keyboard hidden while the popup is shown.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 初始显示
        if (account != null){
            bankName.setText(ResourceUtils.getFormattedString(R.string.bank_card_info,
                    StringUtil.nullToEmpty(account.branchName), account.account.substring(account.account.length() - 4, account.account.length())));
            String limitPerTrans = account.limitAmount;
            // divide with rounding mode 1 (ROUND_DOWN) keeps the limit's scale, and intValue
            // truncates. E.g. "15000" gives 1 with the wan unit, and "5000" gives 0, which falls
            // through to yuan.
            int wan = StringUtil.parseBigDecimal(limitPerTrans).divide(new BigDecimal(10000),1).intValue();
            String wanOrYuan = activity.getString(R.string.wan);
            if (wan == 0) {
                wanOrYuan = activity.getString(R.string.yuan);
                // Below 10000 the raw amount is shown in yuan, truncated to an int; e.g. "5000"
                // shows 5000.
                wan = (int) StringUtil.parseDoubleOrZero(limitPerTrans);
            }

            String limitPerDay = account.dailyLimitAmount;
            // The daily limit follows the same rule; e.g. "200000" becomes 20 with the wan unit.
            int wan2 = StringUtil.parseBigDecimal(limitPerDay).divide(new BigDecimal(10000),1).intValue();
            String wanOrYuan2 = activity.getString(R.string.wan);
            if (wan2 == 0) {
                wanOrYuan2 = activity.getString(R.string.yuan);
                wan2 = (int) StringUtil.parseDoubleOrZero(limitPerDay);
            }

            limitText.setText(ResourceUtils.getFormattedString(R.string.format_bank_limit_2,
                    String.valueOf(wan), wanOrYuan, String .valueOf(wan2), wanOrYuan2));

            bankLogo.setImageResource(EnumBank.getBankLogo(account.bankId));
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clears the entered password on every dismissal path.
                passwordView.setSecureText("");
                Handler handler = new Handler();
                // Restores the window alpha to 1 after 300 ms, undoing the 0.6 set in
                // showAtBottom; the Handler uses the looper of the thread running onDismiss.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //恢复背景亮度
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 1f;
                        activity.getWindow().setAttributes(lp);
                    }
                }, 300);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private int getScreenHeight() {
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * 更新银行信息与支付金额
     */
    public void updateBankInfo(BankCardResp.Account account, String money){
        // Unlike initView, this needs a non-null account with an account string of at least four
        // characters. It shows no card text when branchName is empty.
        bankLogo.setImageResource(EnumBank.getBankLogo(account.bankId));
        bankName.setText(TextUtils.isEmpty(account.branchName) ? "" :
                ResourceUtils.getFormattedString(R.string.bank_card_info,
                        StringUtil.nullToEmpty(account.branchName), account.account.substring(account.account.length() - 4, account.account.length())));

        moneyText.setText(money);
        // 限额校验
        if (this.account != null && (StringUtil.parseBigDecimal(this.account.limitAmount).floatValue() < StringUtil.parseBigDecimal(money).floatValue())) {
            payResultTip.setVisibility(View.VISIBLE);
            payResultTip.setText(ResourceUtils.getString(R.string.format_bank_limit_3));
        } else {
            // INVISIBLE keeps the tip's space, so the layout does not shift when it toggles.
            payResultTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 展示窗口
     */
    @SuppressLint("NewApi")
    public void showAtBottom(View parent) {
        //设置背景颜色变暗
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity window to 0.6 alpha until the dismiss listener resets it.
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);

        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the card row dismisses only when a listener is set. Any other registered view,
        // here the close icon, always dismisses.
        if (v.getId() == R.id.fl_bank_info) {
            if (listener != null) {
                listener.onBankInfoClick();
                dismissPopup();
            }
        } else {
            dismissPopup();
        }
    }

    /**
     * 隐藏窗口
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            // Clears the password before dismissing; the dismiss listener clears it again.
            passwordView.setSecureText("");
            //关闭窗口
            popupWindow.dismiss();
        }
    }

    /**
     * 清空支付密码
     */
    public void clearPassword() {
        if (passwordView != null) {
            passwordView.setSecureText("");
        }
    }

    // 密码输满后回调并清空输入
    @Override
    public void onLengthChanged(int len, int maxLen) {
        // Fires once the field is full, e.g. len 6 with maxLen 6, and only when a callback exists.
        // The field is then cleared so the next entry starts empty.
        if (len == maxLen && !Validator.isNull(callback)) {
            callback.onPasswordEntered(passwordView.getPasswordValue());
            passwordView.setSecureText(null);
        }
    }

    /**
     * Receives the full password value read from passwordView.
     */
    public interface PasswordListener {
        void onPasswordEntered(String pwd);
    }

    /**
     * Notified when the card row is tapped, just before the popup is dismissed.
     */
    public interface BankInfoClickListener {
        void onBankInfoClick();
    }

}
