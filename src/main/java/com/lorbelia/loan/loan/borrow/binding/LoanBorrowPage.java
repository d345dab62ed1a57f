/*
 * Binds the borrow screen's views and fills them with loan data. setProductAttr stores the product
 * limits and derives maxAmount; showTrial and showFee render trial results; showBankCard(account)
 * fills the card section. Amount entry goes through a KeyboardHelper keyboard rather than the
 * EditText's own touch handling. Two stub views, repay plan and bank card, are shown one at a time
 * by showRepayPlan and showBankCard(), and both are hidden by hideStubs. initViews must run before
 * the other methods, since it looks up almost every view field.
 */
package com.lorbelia.loan.loan.borrow.binding;

import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ColorSpanUtils;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.enumstate.EnumBank;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;
import com.lorbelia.loan.loan.borrow.model.vo.TrialResp;
import com.lorbelia.loan.loan.borrow.ticket.BorrowTextFormat;
import com.lorbelia.loan.loan.borrow.widget.KeyboardHelper;
import com.lorbelia.view.item.ItemViewH;
import com.lorbelia.view.widget.WDTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class LoanBorrowPage extends BaseDelegate {

    public TextView hintAmountText;
    public EditText loanAmountEdit;
    public TextView loanAllText;
    public TextView loanIntervalText;
    public TextView feeText;
    public ItemViewH termItem;
    public ItemViewH repayDayItem;
    private View repayPlanStub;
    public ItemViewH ticketItem;
    private View bankCardStub;
    public WDTextView nextButton;
    public TextView repayFirstText;
    public TextView totalFeeText;
    public CheckBox protocolCheckBox;
    public NestedScrollView scrollView;
    public TextView toastText;
    public TextView lastRepayDayText;
    public ItemViewH loanUseItem;

    public ImageView bankLogoImage;
    public TextView bankNameText;
    private LinearLayout bottomTipLayout;
    public TextView bottomTipText;
    public FrameLayout bankCardFrame;
    public FrameLayout noBankCardFrame;
    public LinearLayout termLayout;
    public LinearLayout ticketLayout;

    /**
     * Created in initViews around the layout's KeyboardView. The amount field's touch listener
     * relies on it being set.
     */
    public KeyboardHelper keyboardHelper = null;
    /**
     * Copied from the latest trial response in showTrial and may be null until then.
     */
    public ArrayList<TrialResp.RepayPlan> repayPlans;
    public String customerDayFee;

    /**
     * Set by setProductAttr. fillMaxAmount does nothing while it is null.
     */
    public ProductAttrResp.ProductAttr productAttr;
    public TrialResp.Response trialResponse;

    /**
     * Credit rounded down to the product's step and formatted with "##0". It is "0" when the
     * minimum loan is above the available credit.
     */
    public String maxAmount;
    private String minInterestRatio;
    private String minFeeRatio;


    @Override
    public int getLayoutId() {
        return R.layout.activity_loan;
    }

    @Override
    public void initViews() {
        super.initViews();
        // 开始借款
        PointPref.getInstance().recordNow("loanStartTime");
        hintAmountText = getView(R.id.tv_hintAount);
        loanAmountEdit = getView(R.id.et_loanAount);
        loanAllText = getView(R.id.tv_loanAll);
        loanIntervalText = getView(R.id.tv_loanInterval);
        feeText = getView(R.id.tv_fee);
        termItem = getView(R.id.item_loanTerm);
        repayDayItem = getView(R.id.item_repayDay);
        bottomTipText = getView(R.id.tv_bottom_tip);
        bottomTipLayout = getView(R.id.ll_bottom_tip);
        termLayout = getView(R.id.linear_term);
        ticketItem = getView(R.id.item_ticket);
        ticketLayout = getView(R.id.ll_ticket);
        repayPlanStub = getView(R.id.stub_repayPlan);
        bankCardStub = getView(R.id.stub_bankcard);
        nextButton = getView(R.id.btn_next);
        scrollView =  getView(R.id.scrollView);
        toastText = getView(R.id.tv_toast);
        lastRepayDayText = getView(R.id.tv_last_repay_day);
        loanUseItem = getView(R.id.item_loanUse);
        KeyboardView kbd = getView(R.id.keyboardview);
        // Uses the number key layout R.xml.number_kbd for the amount field.
        keyboardHelper = new KeyboardHelper(getActivity(), kbd, R.xml.number_kbd);
        // Returning true consumes the touch, so the EditText's own touch handling does not run.
        // Focus is requested by hand, and the custom keyboard is shown instead.
        loanAmountEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                loanAmountEdit.setFocusable(true);
                loanAmountEdit.setFocusableInTouchMode(true);
                loanAmountEdit.requestFocus();
                // Showing only when hidden keeps repeated taps from re-showing a keyboard that is
                // already up.
                if (!keyboardHelper.isKeyboardVisible()) {
                    keyboardHelper.showKeyboard((View) loanAmountEdit);
                }
                return true;
            }
        });

        // The interval line starts hidden. setProductAttr fills its text but hides it again.
        loanIntervalText.setVisibility(View.GONE);
    }

    /**
     * The 50 ms delay lets views changed in the same call lay out first, so FOCUS_DOWN scrolls to
     * the new bottom. Without it the scroll could stop at the old height.
     */
    public void scrollToBottom() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 50L);
    }

    /**
     * Disables the item and hides its arrow, so the repay day shows as fixed rather than
     * selectable.
     */
    public void setRepayDay(String day) {
        repayDayItem.setSubTitle(ResourceUtils.getFormattedString(R.string.loan_repayDay, day));
        repayDayItem.setEnabled(false);
        repayDayItem.getArrowView().setVisibility(View.GONE);
    }

    public void setProductAttr(ProductAttrResp.ProductAttr response) {
        productAttr = response;
        // 计算出最大可借额度
        BigDecimal dMin = StringUtil.parseBigDecimal(productAttr.perMinLoanAmt);
        BigDecimal dCredit = StringUtil.parseBigDecimal(productAttr.availCreditAmt);
        // A minimum above the credit means nothing can be borrowed. For example, a minimum of 500
        // with credit 300 gives maxAmount "0".
        if(dMin.compareTo(dCredit) > 0) {
            maxAmount = BorrowTextFormat.formatAmount("##0", "0");
        } else {
            // Rounds the credit down to a step of perIncreaseAmt, e.g. 5250 with step 100 gives 52
            // × 100 = 5200. The quotient is truncated to a whole number, and a zero step makes
            // divide throw ArithmeticException.
            BigDecimal dIncrease = StringUtil.parseBigDecimal(productAttr.perIncreaseAmt);
            maxAmount = BorrowTextFormat.formatAmount("##0", dCredit.divide(dIncrease, 0, RoundingMode.DOWN).multiply(dIncrease).toString());
        }
        // An empty or null loanTips hides the whole tip row rather than showing a blank one.
        if(TextUtils.isEmpty(response.loanTips)) {
            bottomTipLayout.setVisibility(View.GONE);
        } else {
            bottomTipLayout.setVisibility(View.VISIBLE);
            bottomTipText.setText(StringUtil.nullToEmpty(response.loanTips));
        }
        // The amount hint shows maxAmount, so it must be computed first.
        setText(R.id.tv_hintAount, ResourceUtils.getFormattedString(R.string.loan_hint, maxAmount));
        loanIntervalText.setText(ResourceUtils.getFormattedString(R.string.loan_interval, BorrowTextFormat.formatAmount("###,##0", response.perMinLoanAmt), BorrowTextFormat.formatAmount("###,##0", response.perMaxLoanAmt)));
        loanIntervalText.setVisibility(View.GONE);
        // Kept in private fields copied from the same response.
        minInterestRatio = response.minInterestRatio;
        minFeeRatio = response.minFeeRatio;
    }

    /**
     * Stores the trial response and renders it. The first-repayment and total-fee views are looked
     * up on each call, so those fields stay null until showTrial runs.
     */
    public void showTrial(TrialResp.Response response) {
        trialResponse = response;
        repayFirstText = getView(R.id.tv_repayFirst);
        totalFeeText = getView(R.id.tv_totalFee);
        scrollToBottom();
        // The whole sentence includes the amount per term and the date. The part built by
        // format_loan_trial_date is coloured with color_80000000, and both use the same yyyy-MM-dd
        // date.
        repayFirstText.setText(ColorSpanUtils.colorizeParts(ResourceUtils.getFormattedString(R.string.format_loan_trial, StringUtil.formatMoney(response.eachTermRepay), DateUtils.convertDateString(response.preRepayDate, "yyyy-MM-dd")),
                ResourceUtils.getResources().getColor(R.color.color_80000000), ResourceUtils.getFormattedString(R.string.format_loan_trial_date, DateUtils.convertDateString(response.preRepayDate, "yyyy-MM-dd"))));
        totalFeeText.setText(ResourceUtils.getFormattedString(R.string.format_yuan, StringUtil.formatMoney(response.profit)));
        repayPlans = response.repayPlanList;
        customerDayFee = response.customerDayFee;
        // Shows the last plan entry's repay day as the final repayment date. A null or empty list
        // leaves that text as it was.
        if(repayPlans != null && !repayPlans.isEmpty()) {
            TrialResp.RepayPlan last = repayPlans.get(repayPlans.size()-1);
            lastRepayDayText.setText(DateUtils.convertDateString(last.repayDay, "yyyy-MM-dd"));
        }
    }

    /**
     * Builds one sentence from the loan amount, the term and the amount per term, then colours
     * those three parts.
     */
    public void showFee(ProductAttrResp.ProductFee fee, String eachTermAmt) {
        String amount = loanAmountEdit.getText().toString();
        // An empty amount field falls back to "1000", so the fee sentence still has an amount to
        // show.
        if(StringUtil.isEmpty(amount)) {
            amount = "1000";
        }
        String loan = ResourceUtils.getFormattedString(R.string.format_yuan, amount);
        String term = ResourceUtils.getFormattedString(R.string.loan_amount_fee, fee.term);
        String daliy = ResourceUtils.getFormattedString(R.string.format_yuan, eachTermAmt);
        String content = ResourceUtils.getFormattedString(R.string.loan_amount_daily, loan, term, daliy);
        feeText.setText(BorrowTextFormat.colorizeThree(content, ResourceUtils.getResources().getColor(R.color.color_C7FF9600), loan, term, daliy));
    }

    /**
     * Fills the card row when an account is given; otherwise it shows the no-card frame. In both
     * cases the protocol checkbox is looked up, the button text becomes loan_sure, and the page
     * scrolls down.
     */
    public void showBankCard(BankCardResp.Account bankcard) {
        bankCardFrame = getView(R.id.frame_bankcard);
        noBankCardFrame = getView(R.id.frame_noBankcard);
        if(bankcard != null){
            bankCardFrame.setVisibility(View.VISIBLE);
            noBankCardFrame.setVisibility(View.GONE);
            bankNameText = getView(R.id.tv_bankName);
            String account = bankcard.account;
            // Keeps only the last four characters, so "123456789" becomes "6789". Shorter or empty
            // values are shown whole.
            if(!TextUtils.isEmpty(account) && account.length() >= 4) {
                account = account.substring(account.length()-4, account.length());
            }
            // Without a branch name only the masked number is shown, for example "(6789)".
            if(TextUtils.isEmpty(bankcard.branchName)){
                bankNameText.setText("(" + account + ")");
            }else{
                bankNameText.setText(bankcard.branchName + "(" + account + ")");
            }
            protocolCheckBox = getView(R.id.ck_protocol);
            bankLogoImage = getView(R.id.iv_bankLogo);
            bankLogoImage.setImageResource(EnumBank.getBankLogo(bankcard.bankId));
        } else {
            bankCardFrame.setVisibility(View.GONE);
            noBankCardFrame.setVisibility(View.VISIBLE);
            protocolCheckBox = getView(R.id.ck_protocol);
        }
        nextButton.setText(R.string.loan_sure);
        scrollToBottom();
    }

    /**
     * Needs setProductAttr to have run and perMaxLoanAmt to be non-empty. The text filled in is
     * maxAmount, which comes from the credit and step, then the cursor moves to its end.
     */
    public void fillMaxAmount() {
        if(productAttr != null && !TextUtils.isEmpty(productAttr.perMaxLoanAmt)) {
            loanAmountEdit.setText(maxAmount);
            ViewUtil.moveCursorToEndOfText(loanAmountEdit, maxAmount);
        }
    }

    /**
     * Visibility is only changed when the toast is not already visible. The message text is
     * updated on every show.
     */
    public void showToast(boolean show, String msg) {
        if(show) {
            if(toastText.getVisibility() != View.VISIBLE) {
                toastText.setVisibility(View.VISIBLE);
            }
            toastText.setText(msg);
        } else {
            toastText.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the tinted root background. hideStubs resets it to white.
     */
    public void resetBackground() {
        getView(R.id.root_linear).setBackgroundResource(R.color.color_FFF8FCFE);
    }

    /**
     * Hides whichever stubs are visible, then restores the white background and the "next" button
     * text. This undoes what showBankCard(account) sets on the button.
     */
    public void hideStubs() {
        if(isRepayPlanShown()) {
            repayPlanStub.setVisibility(View.GONE);
        }
        if(isBankCardShown()) {
            bankCardStub.setVisibility(View.GONE);
        }
        getView(R.id.root_linear).setBackgroundResource(android.R.color.white);
        nextButton.setText(R.string.btn_next);
    }

    public boolean isRepayPlanShown() {
        return repayPlanStub.getVisibility() == View.VISIBLE;
    }

    public boolean isBankCardShown() {
        return bankCardStub.getVisibility() == View.VISIBLE;
    }

    /**
     * These toggle only the stub's visibility. Filling the views inside is done by showTrial and
     * showBankCard(account).
     */
    public void showRepayPlan() {
        repayPlanStub.setVisibility(View.VISIBLE);
    }

    public void showBankCard() {
        bankCardStub.setVisibility(View.VISIBLE);
    }

}
