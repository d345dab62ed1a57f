/*
 * Drives a loan trial-calculation screen. It reads a product id and number from the launching
 * intent, loads the product's attributes, and then requests a repayment trial whenever the amount
 * text or the selected term changes. The amount lives both in an int field and in the input text.
 * The plus and minus buttons change the field and write it back to the input, whose text-change
 * callback parses it again and sends a new trial. Trial results fill the total and per-term
 * amounts and keep the repayment plan shown by the plan button. Each trial request and each
 * plan-button click also send a tracking event with the fee values last picked by updateTerm.
 */
package com.lorbelia.loan.loan.trial.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.model.ProductAttrModel;
import com.lorbelia.loan.loan.borrow.model.TrialModel;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrReq;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;
import com.lorbelia.loan.loan.borrow.model.vo.TrialReq;
import com.lorbelia.loan.loan.borrow.model.vo.TrialResp;
import com.lorbelia.loan.loan.borrow.ticket.BorrowTextFormat;
import com.lorbelia.loan.loan.trial.alert.TrialRepayPlanFragment;
import com.lorbelia.loan.loan.trial.analytics.LoanCalculatePointApi;
import com.lorbelia.loan.loan.trial.view.TrialView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TrialActivity extends BaseActivity<TrialView> implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    private String productId;//产品id

    private String productNo;

    private int amount;//借款金额;

    private String term;//借款期数

    /**
     * Default used until updateTerm replaces it with the first key of the product's repay methods.
     */
    private String repayMethod = "7";//还款方式

    /**
     * Amount text sent with the latest trial request, set to "0" when the input was empty.
     */
    private String loanAmount;

    private String eachTermFee;

    //产品信息
    private ProductAttrResp.ProductAttr productAttr;

    /**
     * Starts empty and is replaced only by a successful trial response.
     */
    private ArrayList<TrialResp.RepayPlan> repayPlans = new ArrayList<>();

    /**
     * dayRate and eachTermFee are set only in updateTerm from the fee entry for the selected term,
     * and stay null until then.
     */
    private String dayRate;//费率

    /**
     * The extras keys written here must match the ones initData reads back.
     */
    public static void start(Context context, String productId, String productNo) {
        Intent intent = new Intent(context, TrialActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    @Override
    protected Class<TrialView> getDelegateClass() {
        return TrialView.class;
    }

    @Override
    protected void initData() {
        super.initData();

        delegate.setOnClickListeners(this, R.id.iv_minus, R.id.iv_add, R.id.btn_repayPlan);
        // Expects the extras put by start. A launch without extras makes getExtras return null.
        productId = getIntent().getExtras().getString("productId");
        productNo = getIntent().getExtras().getString("productNo");

        // A second TextWatcher on the same input; TrialView registers its own for the empty-text
        // hint.
        delegate.amountInput.addTextChangedListener(this);//输入金额
        delegate.radio3.setOnCheckedChangeListener(this);
        delegate.radio6.setOnCheckedChangeListener(this);
        delegate.radio9.setOnCheckedChangeListener(this);
        delegate.radio12.setOnCheckedChangeListener(this);

        // No term is selected yet at this point, so any trial triggered before a radio is checked
        // returns early.
        loadProductAttr();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_minus://减号
                // Steps down only from 1000 or more, so 500 stays 500. Reaching 0 changes nothing
                // on screen, because showAmount skips zero.
                if (amount >= 1000) {
                    amount = amount - 1000;
                    showAmount(amount);
                }
                break;
            case R.id.iv_add://加号

                // Steps up only below 999000. For example, 998000 becomes 999000 and further taps
                // do nothing.
                if (amount < 999000) {
                    amount = amount + 1000;
                    showAmount(amount);
                }
                break;

            case R.id.btn_repayPlan://查看还款计划
                // Flags the event as a plan view, using the amount, rate, fee and term from the
                // latest request and updateTerm.
                LoanCalculatePointApi.getInstance().setPoingLoanCalculate(productId,true,loanAmount,dayRate,eachTermFee,term);
                TrialRepayPlanFragment fragment = new TrialRepayPlanFragment();
                // Shows the plan from the last successful trial, or the empty initial list.
                fragment.showRepayPlan(this, repayPlans);
                break;
        }
    }


    private void showAmount(int amount) {

        // Writes only non-zero amounts. The setText call fires onTextChanged, which re-parses the
        // text and sends a trial, and the selection moves the cursor to the end.
        if (amount != 0) {
            delegate.amountInput.setText(String.valueOf(amount));
            delegate.amountInput.setSelection(String.valueOf(amount).length());
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Clearing the text re-enters this callback with empty text, which resets amount to 0 and
        // sends a trial.
        if (s.toString().startsWith("0")) {
            delegate.amountInput.setText("");
        }

        // Integer.parseInt needs plain digits within int range. Text such as "12.5" passes the
        // BigDecimal check but would make parseInt throw.
        if (!TextUtils.isEmpty(s) && StringUtil.parseBigDecimal(s.toString()).compareTo(BigDecimal.ZERO) != 0) {
            this.amount = Integer.parseInt(s.toString());
            requestTrial();

        } else {
            // A trial is still sent for empty or zero input; requestTrial turns empty text into
            // "0".
            amount = 0;
            requestTrial();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each radio sets the term string, requests a trial, then applies fee entry 0 to 3.
        // Because requestTrial runs first, its tracking event and request carry the dayRate,
        // eachTermFee and repayMethod left from the previous term.
        switch (buttonView.getId()) {
            case R.id.radio_3:

                // The deselected radio also fires this callback with false; ignoring it keeps a
                // single trial per switch.
                if (isChecked) {
                    term = "3";
                    requestTrial();
                    updateTerm(0);

                }
                break;
            case R.id.radio_6:

                if (isChecked) {
                    term = "6";
                    requestTrial();
                    updateTerm(1);
                }

                break;
            case R.id.radio_9:

                if (isChecked) {
                    term = "9";
                    requestTrial();
                    updateTerm(2);
                }
                break;
            case R.id.radio_12:

                if (isChecked) {
                    term = "12";
                    requestTrial();
                    updateTerm(3);
                }
                break;

        }
    }

    //初始化 显示
    private void resetResult() {
        // Used when a trial fails while the amount is empty or zero, so no error message is shown
        // for that case.
        delegate.repayPlanButton.setEnabled(false);
        delegate.allAmountText.setText(R.string.loan_zero);//金额
        delegate.periodsAmountText.setText(R.string.loan_zero);//期收款
    }

    /**
     * 获取产品信息
     */
    private void loadProductAttr() {
        // The dialog is dismissed in onProductAttrLoaded once the response arrives.
        showDefaultLoading();
        ProductAttrModel model = new ProductAttrModel();
        // bindUntilEvent(DESTROY) stops delivery to the consumer once the activity is destroyed.
        model.queryProductAttr(new ProductAttrReq(productId,productNo))
                .compose(this.<ProductAttrResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ProductAttrResp>() {
                    @Override
                    public void accept(ProductAttrResp resp) throws Exception {
                        onProductAttrLoaded(resp);
                    }
                });
    }
    private void onProductAttrLoaded(ProductAttrResp resp) throws Exception {
        dismissDialog();
        if (resp.success) {
            this.productAttr = resp.data;
            // With null data, returning here skips updateTerm, so fee text and fee values stay
            // unset.
            if (productAttr == null || resp.data == null) {
                return;
            }
            // Applies fee entry 3, the one the 12-term radio uses, without checking a radio or
            // setting term, so no trial is sent here.
            updateTerm(3);
        } else {
            showMessage(resp.errMsg);
        }
    }

    /**
     * 试算
     */
    private void requestTrial() {
        // The amount is taken from the input text, not from the int field, so the request matches
        // exactly what is shown.
        loanAmount = delegate.amountInput.getText().toString();
        // Without a selected term, nothing is requested or tracked.
        if (TextUtils.isEmpty(term)) {
            return;
        }

        if (TextUtils.isEmpty(loanAmount)) {
            loanAmount = "0";
        }
        TrialModel model = new TrialModel();
        model.queryTrial(new TrialReq(productId, term, loanAmount, repayMethod))
                .compose(this.<TrialResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<TrialResp>() {
                    @Override
                    public void accept(TrialResp resp) throws Exception {
                        onTrialLoaded(resp);
                    }
                });
        // Tracks every request with the viewed flag false, right after subscribing and before any
        // response arrives.
        LoanCalculatePointApi.getInstance().setPoingLoanCalculate(productId,false,loanAmount,dayRate,eachTermFee,term);
    }

    private void onTrialLoaded(TrialResp resp) throws Exception {

        if (resp.success) {
            // The plan button stays disabled when the request amount was "0".
            delegate.repayPlanButton.setEnabled(!TextUtils.equals("0", loanAmount));
            repayPlans = resp.data.repayPlanList;
            //显示金额
            delegate.allAmountText.setText(StringUtil.formatMoney(resp.data.profit));
            //期数 每个期限收款；
            delegate.periodsAmountText.setText(StringUtil.formatMoney(resp.data.eachTermRepay));
        } else {

            // A failed trial for an empty or zero amount quietly resets the results; any other
            // failure shows the server message.
            if (TextUtils.isEmpty(loanAmount) || StringUtil.parseBigDecimal(loanAmount).compareTo(BigDecimal.ZERO) == 0) {
                resetResult();
            } else {
                showMessage(resp.errMsg);
            }
        }
    }

    /**
     * 根据期数更新信息
     */
    private void updateTerm(int item) {
        if (productAttr != null) {
            // repayMethod is refreshed on every term change, not only once after loading.
            repayMethod = BorrowTextFormat.firstKey(productAttr.repayMethod);
            List<ProductAttrResp.ProductFee> fees = productAttr.feeList;
            // item must be a valid index into feeList. For example, with two fee entries and item
            // 3, nothing changes and the previous fee values stay.
            if (null != fees && item <= fees.size() - 1) {
                if (! fees.isEmpty()) {
                    delegate.feeText.setVisibility(View.VISIBLE);
                    delegate.feeText.setText(ResourceUtils.getString(R.string.loan_trial_tips));
                    eachTermFee=fees.get(item).eachTermFee;
                    dayRate=fees.get(item).dayRate;
                } else {
                    delegate.feeText.setVisibility(View.GONE);

                }
            }
        }
    }
}
