/*
 * Shows a bottom-anchored payment popup with a six-digit secure password view, the chosen card's
 * logo, branch and last four digits, its limits, and the amount to repay. The expected order is:
 * construct it, which builds all views and fills in the default card; call updateView to set the
 * card and amount; then call show. show dims the host window to 0.6 alpha, and the dismiss
 * listener restores it 300 ms after the popup closes. When the password reaches full length, it is
 * handed to PasswordInputListener and cleared. Tapping the card area calls BankInfoClickListener
 * and closes the popup; any other handled click only closes it.
 */
package com.lorbelia.fastbill.bill.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbelia.framework.banner.FrescoLoader;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.mobile.keyboard.WDSixPasswordView;

import java.math.BigDecimal;

/**
 * 输入账单还款密码
 */
public class RepayPasswordPopup implements View.OnClickListener, PasswordEditText.OnLengthChangeListener {

    private Activity activity;
    private WDSixPasswordView passwordView;
    private ImageView changeCardView, bankLogo;
    private TextView moneyView;
    private TextView bankNameView;
    private TextView limitView;
    private TextView tipView;
    private PopupWindow popupWindow;
    private FrescoLoader imageLoader = new FrescoLoader();
    private SimpleDraweeView bankLogoView;
    private PasswordInputListener listener;
    private BankInfoClickListener bankInfoListener;
    /**
     * Used only while initView fills in the first card; later cards arrive through updateView and
     * are not stored here.
     */
    private BankCardResp.Account account;

    public RepayPasswordPopup(Activity a, BankCardResp.Account accountDefault, PasswordInputListener listener, BankInfoClickListener bankListener) {
        this.activity = a;
        this.listener = listener;
        this.bankInfoListener = bankListener;
        this.account = accountDefault;
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_repay_bb_password, null, false);
        passwordView = (WDSixPasswordView) popupView.findViewById(R.id.sixPwd);
        passwordView.clearAnimation();
        passwordView.setLengthListener(this);
        FrameLayout keyboardLayout = (FrameLayout) popupView.findViewById(R.id.frame_keyboard);
        View layoutBankInfo = popupView.findViewById(R.id.fl_bank_info);
        layoutBankInfo.setOnClickListener(this);
        // The keyboard frame takes two fifths of the screen height: on a 1920-pixel-high display,
        // 2 * 1920 / 5 = 768 pixels. Multiplying before dividing keeps the integer result exact.
        int keyboardHeight = 2 * getScreenHeight() / 5;
        keyboardLayout.getLayoutParams().height = keyboardHeight;

        ImageView closeBtn = (ImageView) popupView.findViewById(R.id.iv_close);
        bankLogo = (ImageView) popupView.findViewById(R.id.iv_bankLogo);
        // The plain ImageView logo is hidden and the SimpleDraweeView is shown instead, because
        // only that view is later fed by the Fresco loader.
        bankLogo.setVisibility(View.GONE);
        bankLogoView = (SimpleDraweeView) popupView.findViewById(R.id.sdv_bank_logo);
        bankLogoView.setVisibility(View.VISIBLE);
        changeCardView = (ImageView) popupView.findViewById(R.id.iv_change_bankcard);
        changeCardView.setVisibility(View.VISIBLE);
        moneyView = (TextView) popupView.findViewById(R.id.tv_money);
        bankNameView = (TextView) popupView.findViewById(R.id.tv_bankName);
        limitView = (TextView) popupView.findViewById(R.id.tv_limit);
        tipView = (TextView) popupView.findViewById(R.id.tv_payResult_tip);

        closeBtn.setOnClickListener(this);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setAnimationStyle(R.style.BottomToTopAnim);
        //始终隐藏系统软键盘
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 更新银行卡信息
        if (account != null) {
            // The shown number is the last four characters of account.account, so "...5678" shows
            // as 5678. The account string must have at least four characters, or substring throws.
            bankNameView.setText(ResourceUtils.getFormattedString(R.string.bank_card_info, StringUtil.nullToEmpty(account.branchName),
                    account.account.substring(account.account.length() - 4, account.account
                            .length())));

            //单笔限额格式化
            String temp = "" + account.limitAmount;
            // BigDecimal.divide with rounding mode 1 (ROUND_DOWN) truncates toward zero at the
            // dividend's scale. A limit of 50000 gives 5 with the wan unit, while 5000 gives 0, so
            // the branch below falls back to the full 5000 with the yuan unit.
            BigDecimal tempInt = StringUtil.parseBigDecimal(temp).divide(new BigDecimal(10000), 1);
            int singleLimit = tempInt.intValue();
            String limitUnit = activity.getString(R.string.wan);
            if (singleLimit == 0) {
                limitUnit = activity.getString(R.string.yuan);
                // The cast to int drops any fractional part of the raw limit.
                singleLimit = (int) StringUtil.parseDoubleOrZero(temp);
            }

            //日累计限额格式化
            String temp2 = "" + account.dailyLimitAmount;
            // The same truncating division and fallback to the raw amount in yuan are applied to
            // the daily limit.
            BigDecimal tempInt2 = StringUtil.parseBigDecimal(temp2).divide(new BigDecimal(10000), 1);
            int dayLimit = tempInt2.intValue();
            String dailyUnit = activity.getString(R.string.wan);
            if (dayLimit == 0) {
                dailyUnit = activity.getString(R.string.yuan);
                dayLimit = (int) StringUtil.parseDoubleOrZero(temp2);
            }

            limitView.setText(ResourceUtils.getFormattedString(R.string.format_bank_limit_2, String.valueOf(singleLimit),
                    limitUnit, String.valueOf(dayLimit), dailyUnit));
            imageLoader.displayImage(activity, account.bigLogo, activity.getResources().getDrawable(R.mipmap.pic_moren_huankuan), bankLogoView);
        }

        // Clears the password on every dismissal, including taps outside the focusable popup. It
        // then resets the host window's alpha to 1 after 300 ms, undoing the dim applied in show.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                passwordView.setSecureText("");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager.LayoutParams lp1 = activity.getWindow()
                                .getAttributes();
                        lp1.alpha = 1f;
                        activity.getWindow().setAttributes(lp1);
                    }
                }, 300);

            }
        });
    }

    private int getScreenHeight() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Unlike initView, this does not refresh the limit text, so the limits shown stay those of the
     * constructor's card. The amount string is taken as cents and shown converted to yuan. The
     * branch line is left blank when branchName is empty.
     */
    public void updateView(BankCardResp.Account account, String amount) {
        imageLoader.displayImage(activity, account.bigLogo, activity.getResources().getDrawable(R.mipmap.pic_moren_huankuan), bankLogoView);
        bankNameView.setText(TextUtils.isEmpty(account.branchName) ? "" : ResourceUtils.getFormattedString(R.string.bank_card_info,
                StringUtil.nullToEmpty(account.branchName), account.account.substring(account.account.length() - 4, account.account
                        .length())));
        moneyView.setText(StringUtil.formatMoney(
                StringUtil.centsToYuan(amount)));
    }

    @SuppressLint("NewApi")
    public void show(View parent) {
        // The window is dimmed before the popup appears. The parent view only supplies the window
        // that the popup is shown over.
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // With no bank info listener set, tapping the card area does nothing and the popup stays
        // open.
        if (v.getId() == R.id.fl_bank_info) {
            if (bankInfoListener != null) {
                bankInfoListener.onBankInfoClick();
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * The password is cleared before dismissing, so no digits remain in the view even if the popup
     * is shown again.
     */
    public void dismiss() {
        if (popupWindow != null) {
            passwordView.setSecureText("");
            popupWindow.dismiss();
        }
    }

    public void clearPassword() {
        if (passwordView != null) {
            passwordView.setSecureText("");
        }
    }

    @Override
    public void onLengthChanged(int length, int maxValue) {
        if (length == maxValue && !Validator.isNull(listener)) {
            listener.onPasswordInput(passwordView.getPasswordValue());
            passwordView.setSecureText(null);
        }
    }

    public interface PasswordInputListener {
        void onPasswordInput(String password);
    }

    public interface BankInfoClickListener {
        void onBankInfoClick();
    }
}
