/*
 * Runs a loan-borrowing screen. The user enters an amount and picks a term, a repayment day, a
 * purpose and an optional coupon; a trial request prices the loan, a bank card is loaded, and the
 * loan is submitted after a trade-password check. At start, three requests are zipped
 * (repayment-day info, product attributes, coupons). Only when both the product and day responses
 * succeed are the fields filled and the first trial run. Shared fields such as selectedFee,
 * repayDay, selectedTicket and bankAccount feed every request, so changing one of them leads to a
 * new trial. A Timer hides the amount-error toast about ten seconds after the last failed check.
 */
package com.lorbelia.loan.loan.borrow.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.google.gson.Gson;
import com.lorbelia.app.info.LocationInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.log.AppLog;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.alert.SupportBankFragment;
import com.lorbelia.loan.bankcard.analytics.vo.PointBindCard;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.bankcard.model.vo.SupportBankReq;
import com.lorbelia.loan.bankcard.model.vo.SupportBankResp;
import com.lorbelia.loan.bankcard.ui.BindBankCardFirstActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.QueryTraderPwdReq;
import com.lorbelia.loan.common.model.vo.QueryTraderPwdResp;
import com.lorbelia.loan.loan.borrow.alert.BorrowRepayPlanFragment;
import com.lorbelia.loan.loan.borrow.analytics.WithDrawPointApi;
import com.lorbelia.loan.loan.borrow.binding.LoanBorrowPage;
import com.lorbelia.loan.loan.borrow.model.BorrowModel;
import com.lorbelia.loan.loan.borrow.model.ProductAttrModel;
import com.lorbelia.loan.loan.borrow.model.TrialModel;
import com.lorbelia.loan.loan.borrow.model.vo.BorrowHolder;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusReq;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusResp;
import com.lorbelia.loan.loan.borrow.model.vo.LoanDayReq;
import com.lorbelia.loan.loan.borrow.model.vo.LoanDayResp;
import com.lorbelia.loan.loan.borrow.model.vo.LoanReq;
import com.lorbelia.loan.loan.borrow.model.vo.LoanResp;
import com.lorbelia.loan.loan.borrow.model.vo.PickerLoanPurpose;
import com.lorbelia.loan.loan.borrow.model.vo.PickerRepayDay;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrReq;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;
import com.lorbelia.loan.loan.borrow.model.vo.ProductContractParam;
import com.lorbelia.loan.loan.borrow.model.vo.TrialReq;
import com.lorbelia.loan.loan.borrow.model.vo.TrialResp;
import com.lorbelia.loan.loan.borrow.ticket.BorrowTextFormat;
import com.lorbelia.loan.loan.borrow.ticket.PreferenceTicketFilter;
import com.lorbelia.loan.loan.borrow.widget.KeyboardHelper;
import com.lorbelia.loan.loan.borrow.widget.PasswordPopup;
import com.lorbelia.loan.loan.limit.ui.AlipayStartActivity;
import com.lorbelia.loan.loan.limit.ui.IdStartActivity;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;
import com.lorbelia.loan.preference.model.PreferenceTicketModel;
import com.lorbelia.loan.preference.model.vo.PreferenceTicket;
import com.lorbelia.loan.preference.model.vo.TicketNewReq;
import com.lorbelia.loan.preference.model.vo.TicketPage;
import com.lorbelia.loan.preference.model.vo.TicketResp;
import com.lorbelia.loan.preference.ui.PreferenceTicketActivity;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;
import com.lorbelia.view.actionsheet.ActionSheet;
import com.lorbelia.view.item.ItemViewH;
import com.lorbelia.view.pickers.listener.OnPickSelectListener;
import com.lorbelia.view.pickers.picker.OptionPicker;
import com.lorbelia.view.pickers.model.IPickModel;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 借款试算页面
 */
public class LoanActivity extends BaseActivity<LoanBorrowPage> implements TextWatcher, PasswordPopup.PasswordCallback,
        KeyboardHelper.HideListener, ActionSheet.ActionSheetListener {
    /**
     * Read from the launch extras; sent with the product-attribute and coupon requests and with
     * every analytics call.
     */
    private String productId;
    /**
     * Read from the launch extras; sent with the product-attribute request and passed on to the
     * identity, face and authorization pages.
     */
    private String productNo;
    /**
     * 还款日
     */
    private String repayDay = formatRepayDay(System.currentTimeMillis());
    /**
     * 还款日（上一次）
     */
    private String lastRepayDay;
    /**
     * 还款方式
     */
    private String repaymentMethod = "7";
    /**
     * 最近一次产品信息
     */
    private ProductAttrResp.ProductAttr productAttr;
    /**
     * 最近一次所选期数
     */
    private ProductAttrResp.ProductFee currentFee;
    /**
     * 当前可选期数
     */
    private ArrayList<ProductAttrResp.ProductFee> termList;
    /**
     * 默认选择的期数
     */
    private ProductAttrResp.ProductFee defaultFee;
    /**
     * 选择还款银行卡
     */
    private BankCardResp.Account bankAccount;
    /**
     * 借款试算的产品ID
     */
    private String trialProductId;
    /**
     * 借款合同编号
     */
    private String compactNo;
    /**
     * 交易密码输入框
     */
    public PasswordPopup passwordDialog;
    /**
     * 产品期数
     */
    private ArrayList<ProductAttrResp.ProductFee> feeList;
    /**
     * 所选的产品期数
     */
    private ProductAttrResp.ProductFee selectedFee;
    /**
     * 打开页面的时间
     */
    private long openTime;
    /**
     * Kept as a field rather than a local so the loan-result callback can pass the same request
     * object to the analytics call.
     */
    private LoanReq loanRequest;
    /**
     * Stays null until the purpose picker reports a choice; checkAndSubmit blocks submission while
     * it is null and the purpose row is visible.
     */
    private String loanPurpose;
    /**
     * 使用支付宝授权关闭
     */
    private boolean skipAlipay;
    /**
     * Created in applyProductAttr, so it only exists once product attributes have loaded; the
     * purpose row click checks productAttr first for that reason.
     */
    private PickerLoanPurpose loanPurposePicker;

    /**
     * Non-null while a countdown runs; startCountdown only builds a timer when this is null, so
     * repeated failures do not stack timers.
     */
    private Timer countdownTimer;
    /**
     * Recreated together with the timer, because a cancelled TimerTask cannot be scheduled again.
     */
    private CountdownTask countdownTask;
    /**
     * Time of the most recent failed amount check; moving it forward restarts the ten-second
     * window without restarting the timer.
     */
    private long countdownStart;
    /**
     * A counted clock rather than a system-clock read: it is set to now when the timer starts and
     * gains 1000 on every tick.
     */
    private long countdownElapsed;
    /**
     * 所选的优惠券
     */
    private PreferenceTicket selectedTicket;
    /**
     * Coupons in ticketList that fit the current product, amount and term; stays null until
     * refreshTicketInfo runs with a non-empty list.
     */
    private TicketPage ticketSummary;
    /**
     * All coupons from the first load, each with its conditions built; set to an empty list when
     * the coupon response fails.
     */
    private List<PreferenceTicket> ticketList;
    /**
     * sysTime from the product response; passed to the coupon filter and the coupon picker so both
     * use server time rather than device time.
     */
    private String serverTime;
    /**
     * Read from the launch extras.
     */
    private int channel;

    /**
     * The extra keys written here must match the ones initData reads back.
     */
    public static void start(Context context, String productId, String productNo, int channel, boolean skipAlipay) {
        Intent intent = new Intent(context, LoanActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productNo", productNo);
        intent.putExtra("skipAlipay", skipAlipay);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    /**
     * The class returned here is the type of delegate, through which this activity reaches every
     * view it touches.
     */
    @Override
    protected Class<LoanBorrowPage> getDelegateClass() {
        return LoanBorrowPage.class;
    }

    /**默认还款日**/
    private String formatRepayDay(long sysTime) {
        // Writes repayDay as a side effect as well as returning it, so both the field initializer
        // and the later call with server time update the field.
        Date today = new Date(sysTime);
        int day = DateUtils.getDayOfMonth(today);
        AppLog.log("today" + day);
        // Days 28 to 31 become day minus 27, so the 28th gives 1, the 30th gives 3 and the 31st
        // gives 4; earlier days keep their own number, e.g. the 15th gives 15.
        if (day >= 28) {
            day = day - 31 + 4;
            repayDay = String.valueOf(day);
        } else {
            repayDay = String.valueOf(day);
        }
        return repayDay;
    }

    @Override
    protected void initData() {
        super.initData();
        // Start time used by requestLoan to work out how long the user spent on the screen for the
        // analytics call.
        openTime = System.currentTimeMillis();
        delegate.setOnClickListeners(this, R.id.btn_next, R.id.item_loanTerm, R.id.item_repayDay, R.id.tv_loanAll,
                R.id.item_loanUse, R.id.item_ticket);
        // These keys match the extras written by start.
        productId = getIntent().getExtras().getString("productId");
        productNo = getIntent().getExtras().getString("productNo");
        channel = getIntent().getExtras().getInt("channel");
        skipAlipay = getIntent().getExtras().getBoolean("skipAlipay", false);
        // The helper's hide callback, onHide, validates the amount and runs a trial once the
        // keyboard closes.
        delegate.keyboardHelper.bindEditText(delegate.loanAmountEdit);
        delegate.keyboardHelper.setHideListener(this);
        // Every edit of the amount goes through onTextChanged, which rechecks the amount, picks
        // the term and refreshes coupons.
        delegate.loanAmountEdit.addTextChangedListener(this);
        delegate.setOnClickListeners(this, R.id.tv_checkPlan, R.id.tv_checkBankList, R.id.tv_protocol,
                R.id.frame_noBankcard);
        // The loading dialog shown here is dismissed in the callback of the zipped load.
        showDefaultLoading();
        loadInitialData();
        WithDrawPointApi.getInstance().setPointClickLoan(productId);
        setServiceMenu(ResourceUtils.getColor(R.color.color_FFF9F9F9));
    }

    /**
     * True only when product attributes have loaded and availCreditAmt is a non-empty value that
     * is not numerically zero; compareTo ignores scale, so "0.00" also counts as zero.
     */
    public boolean hasAvailableCredit() {
        return productAttr != null && !StringUtil.isEmpty(productAttr.availCreditAmt) && (new BigDecimal(
                productAttr.availCreditAmt).compareTo(BigDecimal.ZERO) != 0);
    }

    private void requestLocationPermission() {
        // Location is only started when every requested permission is granted; the caller does not
        // wait for this result before going on to the password check.
        PermissionProxy permissionProxy = new PermissionProxy(this);
        permissionProxy.requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object sender, boolean isAllGranted, boolean hasNeverAsk) {
                if (isAllGranted) {
                    LocationInfo.getInstance().startLocating();
                }
            }
        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**点击下一步**/
    private void checkAndSubmit() {
        // Each press of Next moves one stage: amount, term, trial plan shown, bank card shown,
        // purpose, card present, protocol ticked. The first unmet gate either shows a message or
        // fetches the missing section and returns, so the user presses Next several times. Only
        // when every gate passes are location and the trade password requested.
        delegate.keyboardHelper.hideKeyboard();
        if (!validateAmount()) {
            return;
            /**选期数**/
        } else if (selectedFee == null) {
            showMessage("请选择借款期数");
            return;
            /**显示还款计划**/
        } else if (!delegate.isRepayPlanShown()) {
            // The first pass with a valid amount and term only runs the trial; the successful
            // trial makes isRepayPlanShown true for the next press.
            requestTrial();
            return;
            /**选银行卡**/
        } else if (!delegate.isBankCardShown()) {
            // The next press loads the bank card section; once it is shown, the later gates are
            // checked.
            requestBankCard();
            return;
            /**借款用途**/
        } else if (loanPurpose == null && delegate.loanUseItem.getVisibility() == View.VISIBLE) {
            showMessage("请选择借款用途");
            return;
        } else if (bankAccount == null) {
            showMessage("请绑定您的银行卡");
            return;
        } else if (!delegate.protocolCheckBox.isChecked()) {
            showMessage(getString(R.string.loan_protocol_txt));
            return;
        }else{
            // Reached only when all gates pass; the password check after it runs whether or not
            // location permission is granted.
            requestLocationPermission();
        }
        checkTradePassword();
    }

    /**验证金额**/
    private boolean validateAmount() {
        // Checks in order: above maximum, below minimum, zero with no product, then not a multiple
        // of the increment step; missing limits count as "0". Example: maximum 5000, minimum 500,
        // step 100. An amount of 1250 passes the first two checks, but 1250 divided by 100 leaves
        // 50, so the step toast shows. An amount of 1200 leaves 0 and passes.
        boolean success;
        // Limits come from the delegate's copy of product attributes, which applyProductAttr sets
        // through delegate.setProductAttr.
        String maxAmount = TextUtils.isEmpty(delegate.maxAmount) ? "0" : delegate.maxAmount;
        String perMinLoanAmt = Validator.isNull(delegate.productAttr) || TextUtils.isEmpty(
                delegate.productAttr.perMinLoanAmt) ? "0" : delegate.productAttr.perMinLoanAmt;
        String perIncreaseAmt = Validator.isNull(delegate.productAttr) || TextUtils.isEmpty(
                delegate.productAttr.perIncreaseAmt) ? "0" : delegate.productAttr.perIncreaseAmt;
        if (StringUtil.parseBigDecimal(delegate.loanAmountEdit.getText().toString())
                .compareTo(StringUtil.parseBigDecimal(maxAmount)) > 0) {
            delegate.showToast(true,
                    getString(R.string.loan_max_toast, BorrowTextFormat.formatAmount("##0", maxAmount)));
            // Each failure shows the persistent toast and starts or extends the countdown that
            // later hides it.
            startCountdown(System.currentTimeMillis());
            success = false;
        } else if (StringUtil.parseBigDecimal(delegate.loanAmountEdit.getText()
                .toString())
                .compareTo(StringUtil.parseBigDecimal(perMinLoanAmt)) < 0) {
            delegate.showToast(true,
                    getString(R.string.loan_min_toast, BorrowTextFormat.formatAmount("##0", perMinLoanAmt)));
            startCountdown(System.currentTimeMillis());
            success = false;
        } else {
            BigDecimal amount = StringUtil.parseBigDecimal(delegate.loanAmountEdit.getText().toString());
            // A zero amount is only caught here before the product has loaded; after that a zero
            // amount fails the minimum check whenever the minimum is above zero.
            if (amount.compareTo(BigDecimal.ZERO) == 0 && productAttr == null) {
                showMessage("请输入借款金额");
                success = false;
            } else if (amount
                    .divideAndRemainder(StringUtil.parseBigDecimal(perIncreaseAmt))[1].compareTo(BigDecimal.ZERO) != 0) {
                delegate.showToast(true,
                        getString(R.string.loan_increase_toast, BorrowTextFormat.formatAmount("##0", perIncreaseAmt)));
                startCountdown(System.currentTimeMillis());
                success = false;
            } else {
                // Success clears the toast and stops the countdown, so a timer from an earlier
                // failure does not keep ticking.
                delegate.showToast(false, "");
                stopCountdown();
                success = true;
            }
        }
        return success;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Records the loanStartTime timestamp each time the repayment plan is opened.
            case R.id.tv_checkPlan: //查看还款计划
                new BorrowRepayPlanFragment().showRepayPlan(this, delegate.repayPlans);
                PointPref.getInstance().recordNow("loanStartTime");
                break;
            case R.id.btn_next: //下一步
                checkAndSubmit();
                break;
            case R.id.item_loanTerm: //借款期限
                // The term picker only opens once onTextChanged has built a term list for the
                // current amount.
                if (!(termList == null || termList.isEmpty())) {
                    delegate.keyboardHelper.hideKeyboard();
                    showPicker(delegate.termItem, termList);
                }
                break;
            case R.id.item_repayDay: //还款日期
                delegate.keyboardHelper.hideKeyboard();
                // The explanatory alert shows only on the first tap ever: the flag is saved before
                // the alert appears, and the picker opens only after it is confirmed.
                boolean isFlag = LoanPref.getInstance().isRepayDay();
                if (!isFlag){
                    LoanPref.getInstance().setRepayDay(true).commit();
                    showConfirmAlert(getString(R.string.repay_day_info), getString(R.string.btn_confirm),
                            new WDAlert.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    showPicker(delegate.repayDayItem, new PickerRepayDay().getData());
                                }
                            });
                }else {
                    showPicker(delegate.repayDayItem, new PickerRepayDay().getData());
                }
                break;
            case R.id.tv_loanAll: //全部可借
                // Fills the maximum amount and runs a trial directly instead of waiting for the
                // keyboard-hide callback.
                if (hasAvailableCredit()) {
                    /**全部可借**/
                    delegate.fillMaxAmount();
                    delegate.keyboardHelper.hideKeyboard();
                    requestTrial();
                } else {
                    showMessage("当前无可用额度");
                }
                break;
            case R.id.item_loanUse: //借款用途
                if (productAttr != null && productAttr.loanPurpose != null) {
                    delegate.keyboardHelper.hideKeyboard();
                    // The picker was already filled in applyProductAttr; it is refilled from the
                    // product only if its data is empty.
                    if (loanPurposePicker.getData().isEmpty()) {
                        loanPurposePicker.setData(productAttr.loanPurpose);
                    }
                    showPicker(delegate.loanUseItem, loanPurposePicker.getData());
                } else {
                    delegate.loanUseItem.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_protocol:
                /**协议**/
                showProtocolSheet();
                break;
            case R.id.tv_checkBankList:
                requestSupportBanks();
                break;
            case R.id.frame_noBankcard:
                /**选银行卡**/
                PointPref.getInstance().setString(PointBindCard.bindCardFaceTypeKey, "2");
                if (TextUtils.equals(UserInfo.getInstance().getRealnameFlag(), "1")) {
                    requestInteractiveStatus();
                } else {
                    IdStartActivity.start(context, productNo, "0", "3");
                }
                break;
            case R.id.item_ticket:
                /**优惠券**/
                if (!(ticketSummary == null || ticketSummary.tickets.isEmpty())) {
                    PreferenceTicketActivity.startWithTicket(context, "7", ticketSummary.tickets,
                            serverTime, selectedTicket);
                }
                break;
        }
    }

    /**
     * Called by the PasswordPopup created in checkTradePassword; every entered password starts a
     * loan request.
     */
    @Override
    public void onPasswordInput(String password) {
        requestLoan(password);
    }

    /**开始借款**/
    private void requestLoan(String password) {
        // Builds the request from the current screen state with the same fields as the
        // set-password branch of checkTradePassword, so a field added to one should be added to
        // the other. The one bank account is used for both repayment and payout, and the coupon id
        // is an empty string when no coupon is chosen.
        BorrowModel model = new BorrowModel();
        loanRequest = new LoanReq();
        loanRequest.setProductId(trialProductId);
        loanRequest.setRepaymentAccountId(bankAccount.resourceId);
        loanRequest.setLoanPayAccountId(bankAccount.resourceId);
        loanRequest.setRepaymentMethod(repaymentMethod);
        loanRequest.setLoanAmount(delegate.loanAmountEdit.getText().toString());
        loanRequest.setLoanPeriod(String.valueOf(selectedFee.term));
        loanRequest.setRepayDay(repayDay);
        loanRequest.setLoanInterestRate(selectedFee.dayRate);
        loanRequest.setProductClass(productAttr.productClass);
        loanRequest.loanPurpose = loanPurpose;
        loanRequest.setProductType(productAttr.productType);
        loanRequest.setTraderPassword(password);
        loanRequest.couponsId = selectedTicket == null || TextUtils.isEmpty(selectedTicket.couponsId) ? "" : selectedTicket.couponsId;
        showDefaultLoading();
        // Bound until DESTROY, so a response that arrives after the screen is gone is dropped.
        model.queryLoan(loanRequest).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<LoanResp>() {
            @Override
            public void accept(LoanResp resp) throws Exception {
                dismissDialog();
                // Elapsed time since initData, reported to analytics on both success and failure.
                long processTime = System.currentTimeMillis() - openTime;
                if (resp.success) {
                    WithDrawPointApi.getInstance()
                            .setPointLoanFinish(productId, productAttr, loanRequest, delegate.trialResponse,
                                    bankAccount, selectedFee, currentFee, repayDay, resp.success, "",
                                    processTime);
                    passwordDialog.dismiss();
                    // Posts DataResult code 100050 on EventBus before opening the result page and
                    // closing this screen.
                    EventBus.getDefault().post(new DataResult<>(100050));
                    LoanResultActivity.start(context);
                    finish();
                } else {
                    WithDrawPointApi.getInstance()
                            .setPointLoanFinish(productId, productAttr, loanRequest, delegate.trialResponse,
                                    bankAccount, selectedFee, currentFee, repayDay, resp.success, "",
                                    processTime);
                    // Wrong password: the input is cleared and Retry keeps the popup open. The
                    // forgot-password button dismisses the popup and opens the face flow with
                    // channel "3".
                    if (TextUtils.equals(resp.errCode, ResponseCode.PWD_ERROR.errCode)) {
                        passwordDialog.clearPassword();
                        showAlert(null, resp.errMsg, getString(R.string.btn_retry), null,
                                getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                    @Override
                                    public void onNegative() {
                                        passwordDialog.dismiss();
                                        InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                    }
                                });
                    } else if (TextUtils.equals(resp.errCode, "934186")) { //934186互金审核拒绝
                        // This rejection closes the popup; confirming the alert also closes the
                        // screen.
                        passwordDialog.dismiss();
                        showConfirmAlert(getString(R.string.refuse_when_examine_withdraw), ResourceUtils.getString(R.string.btn_sure),
                                new WDAlert.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                });
                    } else if (TextUtils.equals(resp.errCode, "924196")) { //非借款时间
                        // The server message is shown, and acknowledging it closes the screen.
                        passwordDialog.dismiss();
                        showAlertSimple(ResourceUtils.getString(R.string.loan_time_alert_tip_title),
                                resp.errMsg, ResourceUtils.getString(R.string.i_know),
                                () -> finish());
                    } else if (TextUtils.equals(resp.errCode, ResponseCode.TRADE_FREEZING_ERR.errCode)
                            || TextUtils.equals(resp.errCode, ResponseCode.TRADE_FREEZING_ERR_MSG.errCode)
                            || TextUtils.equals(resp.errCode, ResponseCode.ACCOUNT_FREEZING.errCode)) {
                        // Any of the three freeze codes shows the same retry or forgot-password
                        // choice as a wrong password, but with a fixed message instead of the
                        // server text.
                        passwordDialog.clearPassword();
                        showAlertWithCancel(getString(R.string.trade_error_five),
                                getString(R.string.btn_retry), null, getString(R.string.alert_forget_pwd),
                                new WDAlert.OnNegativeListener() {
                                    @Override
                                    public void onNegative() {
                                        passwordDialog.dismiss();
                                        InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                    }
                                });
                    } else if (TextUtils.equals(resp.errCode, ResponseCode.ZMXY_NOT_AUTH_ERROR.errCode)) {
                        // When authorization is invalid, the user can cancel and keep the popup,
                        // or dismiss it and restart authorization for this product.
                        passwordDialog.clearPassword();
                        showAlertWithCancel(ResourceUtils.getString(R.string.alipay_auth_invalidate), ResourceUtils.getString(R.string.btn_cancel), null,
                                ResourceUtils.getString(R.string.auth), () -> {
                                    passwordDialog.dismiss();
                                    AlipayStartActivity.startForProduct(context, productNo, skipAlipay, 6);
                                });
                    } else {
                        // Any other error only shows the server message and leaves the password
                        // popup open.
                        showMessage(resp.errMsg);
                    }
                }
            }
        });
    }

    /**
     * A new intent delivered to the running instance reloads the bank card section with current
     * server data.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        requestBankCard(); //返回时重新请求
    }

    /**请求还款日类表**/
    private Observable<LoanDayResp> fetchLoanDay() {
        // Nothing is sent until the Observable is subscribed, which happens through the zip in
        // loadInitialData.
        return new BorrowModel().queryLoanDay(new LoanDayReq());
    }

    /**请求产品类表**/
    private Observable<ProductAttrResp> fetchProductAttr() {
        // Sent with both productId and productNo from the launch extras.
        return new ProductAttrModel().queryProductAttr(new ProductAttrReq(productId, productNo));
    }

    private Observable<TicketResp> fetchTicket() {
        // Coupons are requested for productId only; the amount and term are matched later by
        // PreferenceTicketFilter.
        return new PreferenceTicketModel().fetchTickets(new TicketNewReq(productId));
    }

    private void loadInitialData() {
        // Zip emits once all three responses arrive. The coupon response is unpacked inside the
        // combiner and written straight to ticketList, and a failed coupon response does not stop
        // the page from loading.
        Observable.zip(fetchLoanDay(), fetchProductAttr(), fetchTicket(),
                new Function3<LoanDayResp, ProductAttrResp, TicketResp, BorrowHolder>() {
                    @Override
                    public BorrowHolder apply(LoanDayResp loanDayResp, ProductAttrResp productAttrResp,
                                          TicketResp ticketResp) throws Exception {
                        BorrowHolder holder = new BorrowHolder();
                        holder.loanDay = loanDayResp;
                        holder.productAttr = productAttrResp;
                        if (ticketResp.success && ticketResp.data != null && ticketResp.data.newCouponsList != null) {
                            ticketList = new ArrayList<>();
                            for (int i = 0; i < ticketResp.data.newCouponsList.size(); i++) {
                                PreferenceTicket ticket = ticketResp.data.newCouponsList.get(i);
                                // Each coupon gets its conditions built before it is stored, so
                                // filterTickets can later match it against amount and term.
                                ticket.conditions = PreferenceTicketFilter.buildConditions(ticket);
                                ticketList.add(ticket);
                            }
                        }
                        // Makes sure ticketList is never null after loading, so refreshTicketInfo
                        // only has to handle an empty list.
                        if (ticketList == null) {
                            ticketList = new ArrayList<>();
                        }
                        return holder;
                    }
                }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<BorrowHolder>() {
            @Override
            public void accept(BorrowHolder holder) throws Exception {
                dismissDialog();
                // A product error is reported before a repayment-day error, and only one message
                // shows; on either failure no fields are filled and no trial runs.
                if (!holder.productAttr.success) {
                    showMessage(holder.productAttr.errMsg);
                } else if (!holder.loanDay.success) {
                    showMessage(holder.loanDay.errMsg);
                } else {
                    serverTime = holder.productAttr.sysTime;
                    // Recomputes the default repayment day from server time, replacing the
                    // device-time value set by the field initializer; an unparsable sysTime
                    // becomes 0.
                    formatRepayDay(StringUtil.parseLongOrZero(holder.productAttr.sysTime));
                    // Order matters: product attributes set selectedFee and trialProductId, the
                    // day data may then replace repayDay, and the trial uses both.
                    applyProductAttr(holder.productAttr.data);
                    applyLoanDay(holder.loanDay);
                    requestTrial();
                }
            }
        });
    }

    /**
     * Picks the last fee in the list as selectedFee. defaultFee becomes the 12-term fee when the
     * last term is over 12, otherwise the last fee. Example: terms 3, 6, 12, 24 give selectedFee
     * 24 and defaultFee 12. If no 12-term fee exists, defaultFee is not assigned here.
     */
    private void applyProductAttr(ProductAttrResp.ProductAttr productAttr) {
        this.productAttr = productAttr;
        this.compactNo = productAttr.compactNo;
        feeList = this.productAttr.feeList;
        if (!(feeList == null || feeList.isEmpty())) {
            selectedFee = feeList.get(feeList.size() - 1);
            delegate.termItem.setSubTitle(selectedFee.getPickerViewText());
            if (selectedFee.term > 12) {
                for (ProductAttrResp.ProductFee fee : feeList) {
                    if (fee.term == 12) {
                        defaultFee = fee;
                        break;
                    }
                }
            } else {
                defaultFee = selectedFee;
            }
        }
        // Replaces the initial "7" with the first key of the product's repayment methods.
        repaymentMethod = BorrowTextFormat.firstKey(productAttr.repayMethod);
        // The trial and the loan both use this id, not productId.
        trialProductId = productAttr.trialContractProductId;
        delegate.setProductAttr(productAttr);
        // A new picker per product load, so purposes from an earlier product are not kept.
        loanPurposePicker = new PickerLoanPurpose();
        loanPurposePicker.setData(this.productAttr.loanPurpose);
    }

    /**
     * Status "1" means the server sets the day: a non-empty server day replaces repayDay. Any
     * other status keeps the local default and enables the row with its arrow so the user can
     * change it. If data is null, nothing changes and lastRepayDay stays null.
     */
    private void applyLoanDay(LoanDayResp resp) {
        if (resp.data != null) {
            if (TextUtils.equals(resp.data.repaymentStatus, "1")) {
                if (!TextUtils.isEmpty(resp.data.repaymentDay)) {
                    repayDay = resp.data.repaymentDay;
                    // Baseline reported as the old value when the user later picks a different
                    // day.
                    lastRepayDay = repayDay;
                    delegate.setRepayDay(repayDay);
                }
            } else {
                lastRepayDay = repayDay;
                delegate.setRepayDay(repayDay);
                delegate.repayDayItem.getArrowView().setVisibility(View.VISIBLE);
                delegate.repayDayItem.setEnabled(true);
            }
        }
    }

    /**试算**/
    private void requestTrial() {
        // No trial is possible until a term is chosen, so the call returns quietly.
        if (selectedFee == null) {
            return;
        }
        showDefaultLoading();
        String loanAmount = delegate.loanAmountEdit.getText().toString();
        // With an empty amount the trial previews 1000 on the default term, and selectedFee is
        // reset to defaultFee.
        if (StringUtil.isEmpty(loanAmount)) {
            selectedFee = defaultFee;
            loanAmount = "1000";
        }
        TrialModel model = new TrialModel();
        // An empty id means no coupon is applied to the trial.
        String couponsId = selectedTicket == null ? "" : selectedTicket.couponsId;
        model.queryTrial(new TrialReq(trialProductId, String.valueOf(selectedFee.term), loanAmount, repaymentMethod, repayDay, couponsId))
                .compose(bindUntilEvent(ActivityEvent.PAUSE)).subscribe(new Consumer<TrialResp>() {
            @Override
            public void accept(TrialResp resp) throws Exception {
                dismissDialog();
                if (resp.success) {
                    // The first successful trial reveals the plan section, which is the gate
                    // checkAndSubmit tests next.
                    if (!delegate.isRepayPlanShown()) {
                        delegate.showRepayPlan();
                    }
                    // With an empty amount only the fee line is updated and the detail stubs are
                    // hidden.
                    if (!StringUtil.isEmpty(delegate.loanAmountEdit.getText().toString())) {
                        delegate.showTrial(resp.data);
                    } else {
                        delegate.hideStubs();
                    }
                    delegate.showFee(selectedFee, resp.data.customerDayFee);
                    if (ticketSummary != null) {
                        // With no coupon chosen, the row shows the available count with the count
                        // part coloured; with one chosen, it shows the formatted discount from the
                        // trial, coloured in full.
                        if (selectedTicket == null || StringUtil.isEmpty(selectedTicket.couponsId)) {
                            String original = getString(R.string.preference_ticket_count_use,
                                    ticketSummary.totalCount);
                            String part = getString(R.string.preference_ticket_count_container, ticketSummary.totalCount);
                            delegate.ticketItem.setSubTitle(BorrowTextFormat.colorizeOne(original,
                                    ResourceUtils.getColor(R.color.color_FFF63F36), part));
                        } else {
                            String discount = ResourceUtils.getFormattedString(R.string.preference_ticket_discount_amount
                                    , StringUtil
                                            .formatMoney(StringUtil.parseBigDecimal(resp.data.discount).toString
                                                    ()));
                            delegate.ticketItem.setSubTitle(BorrowTextFormat.colorizeOne(discount, ResourceUtils
                                    .getColor
                                            (R.color
                                                    .color_FFF63F36), discount));
                        }
                    }
                } else {
                    // On failure the coupon row goes back to the count text even if a coupon is
                    // still stored in selectedTicket.
                    if (ticketSummary != null) {
                        String original = getString(R.string.preference_ticket_count_use,
                                ticketSummary.totalCount);
                        String part = getString(R.string.preference_ticket_count_container, ticketSummary.totalCount);
                        delegate.ticketItem.setSubTitle(BorrowTextFormat.colorizeOne(original,
                                ResourceUtils.getColor(R.color.color_FFF63F36), part));
                        showMessage(resp.errMsg);
                    } else {
                        showMessage(resp.errMsg);
                    }
                }
            }
        });
    }

    /**查询银行卡**/
    private void requestBankCard() {
        // Queries card type 2. On success bankAccount is replaced only when data is non-null, so
        // an earlier card stays if the server returns none. On CARD_ERR the section shows the
        // no-card state, but bankAccount itself is left as it was.
        showDefaultLoading();
        BankCardModel model = new BankCardModel();
        model.queryBankCard(new BankCardReq(2)).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BankCardResp>() {
                    @Override
                    public void accept(BankCardResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            if (resp.data != null) {
                                bankAccount = resp.data;
                            }
                            if (!delegate.isBankCardShown()) {
                                delegate.showBankCard();
                            }
                            delegate.resetBackground();
                            delegate.showBankCard(bankAccount);
                        } else if (TextUtils.equals(resp.errCode, ResponseCode.CARD_ERR.errCode)) {
                            if (!delegate.isBankCardShown()) {
                                delegate.showBankCard();
                            }
                            delegate.resetBackground();
                            delegate.showBankCard((BankCardResp.Account) null);
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    /**查询支持银行卡**/
    private void requestSupportBanks() {
        // The supported-bank list opens only on success with non-null data; otherwise the server
        // message is shown.
        showDefaultLoading();
        new BankCardModel().querySupportBanks(new SupportBankReq()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SupportBankResp>() {
                    @Override
                    public void accept(SupportBankResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            if (resp.data != null) {
                                new SupportBankFragment().showSupportBanks(LoanActivity.this, resp.data);
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }
    /**
     * 查询用户是否上传用户活体照片
     * */
    private void requestInteractiveStatus(){
       // If the live photo is available, the user goes straight to card binding; if not, the
       // face-tips alert shows. Success with null data does nothing.
       showDefaultLoading();
        new BorrowModel().queryInteractiveStatus(new InteractiveStatusReq()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<InteractiveStatusResp>() {
                    @Override
                    public void accept(InteractiveStatusResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            if (resp.data != null) {
                                if (resp.data.isAvailable){
                                    BindBankCardFirstActivity.startSkippingAlipay(context, "0", skipAlipay);
                                }else {
                                    showFaceTips();
                                }
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }
    private void showFaceTips(){
        // The negative-listener button is labelled as confirm and starts the face flow for this
        // product; the cancel button only closes the alert.
        showAlertWithCancel(getString(R.string.loan_face_tips), getString(R.string.btn_cancel), null,
                getString(R.string.btn_sure), new WDAlert.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        InteractiveStartActivity.startWithSkipAlipay(context, productNo, "0", skipAlipay);
                    }
                });
    }

    /**校验交易密码**/
    private void checkTradePassword() {
        // boolCode "1" means a trade password exists, so the popup asks for it and requestLoan
        // runs on input. Otherwise a LoanReq without a password is built and handed, with
        // productNo, to the set-password screen as the Serializable "data" extra.
        showDefaultLoading();
        LoanRepository repo = new LoanRepository();
        repo.queryTraderPwd(new QueryTraderPwdReq()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<QueryTraderPwdResp>() {
                    @Override
                    public void accept(QueryTraderPwdResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            if (resp.data != null) {
                                if (TextUtils.equals(resp.data.boolCode, "1")) {
                                    /**输入密码**/
                                    passwordDialog = new PasswordPopup((Activity) context, LoanActivity.this);
                                    passwordDialog.show(delegate.loanAmountEdit);
                                } else {
                                    /**设置密码**/
                                    Bundle bundle = new Bundle();
                                    loanRequest = new LoanReq();
                                    loanRequest.setProductId(trialProductId);
                                    loanRequest.setRepaymentAccountId(bankAccount.resourceId);
                                    loanRequest.setLoanPayAccountId(bankAccount.resourceId);
                                    loanRequest.setRepaymentMethod(repaymentMethod);
                                    loanRequest.setLoanAmount(delegate.loanAmountEdit.getText().toString());
                                    loanRequest.setLoanPeriod(String.valueOf(selectedFee.term));
                                    loanRequest.setRepayDay(repayDay);
                                    loanRequest.setLoanInterestRate(selectedFee.dayRate);
                                    loanRequest.loanPurpose = loanPurpose;
                                    loanRequest.setProductClass(productAttr.productClass);
                                    loanRequest.setProductType(productAttr.productType);
                                    loanRequest.couponsId = selectedTicket == null || TextUtils
                                            .isEmpty(selectedTicket.couponsId) ? "" : selectedTicket.couponsId;

                                    bundle.putSerializable("data", loanRequest);
                                    bundle.putString("productNo", productNo);
                                    SetTradePwdActivity.start(context, bundle);
                                }
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * One picker serves three rows; which row was tapped decides the preselected index and what
     * the selection changes. Only the purpose row gets the extra limit text.
     */
    public void showPicker(final ItemViewH item, ArrayList data) {
        OptionPicker picker;
        if (item.getId() == R.id.item_loanUse) {
            picker = new OptionPicker(LoanActivity.this, data,
                    ResourceUtils.getString(R.string.loan_use_limit));
        } else {
            picker = new OptionPicker(LoanActivity.this, data);
        }
        picker.setCyclic(false);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerVisible(true);
        picker.setTextSize(16);
        picker.setTitleText(item.getSubTitle());
        picker.setTopLineVisible(true);
        picker.setShowTitle(true);
        picker.setLineSpaceMultiplier(1.f);
        if (item == delegate.termItem) {
            picker.setSelectedIndex(feeList.indexOf(selectedFee));
        } else if (item == delegate.repayDayItem) {
            // The index is the day minus one, floored at 0: "15" selects 14, while "1", "0" or
            // unparsable text select 0.
            picker.setSelectedIndex(StringUtil.parseIntOrZero(this.repayDay) - 1 > 0 ?
                    StringUtil.parseIntOrZero(this.repayDay) - 1 : 0);
        }
        // Colours are ARGB ints with full alpha.
        picker.setSelectedTextColor(0xFF279BAA);
        picker.setNormalTextColor(0xFF999999);
        picker.setOnPickSelectListener(new OnPickSelectListener<IPickModel>() {
            @Override
            public void onPickSelected(int position, IPickModel model) {
                if (item == delegate.repayDayItem) {
                    // The new day is reported against lastRepayDay; the trial is rerun only once
                    // the plan is already shown.
                    repayDay = ((PickerRepayDay) model).getCode(model.getPickerViewText());
                    WithDrawPointApi.getInstance().setPointModifyRepayDate(productId, lastRepayDay, repayDay);
                    item.setSubTitle(getString(R.string.loan_repayDay,
                            ((PickerRepayDay) model).getCode()));
                    if (delegate.isRepayPlanShown()) {
                        requestTrial();
                    }
                } else if (item == delegate.termItem) {
                    // currentFee is not changed here; it keeps the term picked automatically in
                    // onTextChanged and is reported as the earlier term.
                    selectedFee = (ProductAttrResp.ProductFee) model;
                    WithDrawPointApi.getInstance().setPointModifyRepayNum(productId, currentFee, selectedFee);

                    item.setSubTitle(model.getPickerViewText());
                    if (delegate.isRepayPlanShown()) {
                        /**优惠券置空**/
                        selectedTicket = null;
                        refreshTicketInfo();
                        requestTrial();
                    }
                } else if (item == delegate.loanUseItem) {
                    // Stored for checkAndSubmit's purpose gate and for the loan request.
                    loanPurpose = ((PickerLoanPurpose) model).getLoanPurpose();
                    WithDrawPointApi.getInstance().setPointCaseAdvancePurpose(productId, loanPurpose);
                    item.setSubTitle(model.getPickerViewText());
                }
            }
        });
        picker.show();
    }

    private void showProtocolSheet() {
        // The "PROTOCOL" tag is what onOtherButtonClick checks; button 0 is the loan protocol and
        // button 1 the bank protocol.
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(R.string.btn_cancel)
                .setOtherButtonTitles(getString(R.string.loan_protocol), getString(R.string.bank_protocol_title))
                .setTag("PROTOCOL").setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean b) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int i) {
        // For the loan protocol, a product with a contract list opens the list screen with the
        // product rates, amount and term; otherwise openContractPage is used. The bank protocol
        // opens a fixed page. The loanProtocol timestamp is recorded for either button.
        if (TextUtils.equals(actionSheet.getTag(), "PROTOCOL")) {
            if (i == 0) {
                if (productAttr.contactList != null && !productAttr.contactList.isEmpty()) {
                    LoanProtocolListActivity.start(context, productAttr, productAttr.preRepayDays,
                            productAttr.overdueRepayRate, productAttr.preRepayRate,
                            delegate.loanAmountEdit.getText().toString(), String.valueOf(selectedFee.term));
                } else {
                    openContractPage();
                }
            } else {
                LoanProtocolActivity.start(context, "https://app.lender.example/app/compact/showModel.htm?type=5",
                        getString(R.string.bank_protocol_title));
            }
            PointPref.getInstance().recordNow("loanProtocol");
        }
    }

    private void openContractPage() {
        String url;
        // The parameterised branch needs a non-empty contract list and uses only its first
        // contract; with no list a generic template page opens.
        if (productAttr.contactList != null && !productAttr.contactList.isEmpty()) {
            ProductAttrResp.Contact contct = productAttr.contactList.get(0);
            String compactId = contct.contractId;
            String compactName = contct.contractName;
            ProductContractParam contractNameParam = new ProductContractParam();
            ProductContractParam payAdvanceDaysParam = new ProductContractParam();
            ProductContractParam overdueRepayRateParam = new ProductContractParam();
            ProductContractParam earlyRepayRateParam = new ProductContractParam();
            ProductContractParam loanAmountParam = new ProductContractParam();
            // Five key/value parameters are serialised with Gson alongside an empty participant
            // list, and both JSON strings are added to the query.
            contractNameParam.setParamKey("contract_compact_name");
            contractNameParam.setParamValue(compactName);
            payAdvanceDaysParam.setParamKey("repay_advance_term");
            payAdvanceDaysParam.setParamValue(productAttr.preRepayDays);
            overdueRepayRateParam.setParamKey("overdue_fee_rate");
            overdueRepayRateParam.setParamValue(productAttr.overdueRepayRate);
            earlyRepayRateParam.setParamKey("advance_repay_fee_rate");
            earlyRepayRateParam.setParamValue(productAttr.preRepayRate);
            loanAmountParam.setParamKey("loan_amount");
            loanAmountParam.setParamValue(delegate.loanAmountEdit.getText().toString());
            List<ProductContractParam> paramList = new ArrayList<>();
            List<ProductContractParam> likeList = new ArrayList<>();
            paramList.add(contractNameParam);
            paramList.add(payAdvanceDaysParam);
            paramList.add(overdueRepayRateParam);
            paramList.add(earlyRepayRateParam);
            paramList.add(loanAmountParam);
            Gson gson = new Gson();
            String param = gson.toJson(paramList);
            String like = gson.toJson(likeList);
            url = "https://app.lender.example/app/compact/showModel.htm?compactId=" + compactId + "&&participant="
                    + like + "&&param=" + param + "&&userId=" + UserInfo.getInstance().getSystemId()
                    + "&productId=" + productId + "&productNo=" + productNo + "&loanTerm=" + selectedFee.term;
        } else {
            url = "https://app.lender.example/app/compact/showModel.htm?type=2";
        }
        AppLog.log(url);
        LoanProtocolActivity.start(context, url, getString(R.string.loan_protocol));
    }

    @Override
    public void onHide() {
        // When the keyboard closes with a valid amount, the term section is shown and the trial
        // rerun; an invalid amount keeps the toast set by validateAmount.
        if (validateAmount()) {
            delegate.termLayout.setVisibility(View.VISIBLE);
            requestTrial();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit drops the chosen coupon, because the price and the eligible coupons depend on
        // the amount.
        selectedTicket = null;
        // An empty field hides the term section, disables Next, clears the toast and shows the
        // hint, then still runs a trial, which falls back to 1000 on the default term.
        if (TextUtils.isEmpty(s)) {
            delegate.termLayout.setVisibility(View.GONE);
            delegate.nextButton.setEnabled(false);
            delegate.showToast(false, "");
            delegate.hintAmountText.setVisibility(View.VISIBLE);
            requestTrial();
            return;
        }
        // A leading zero clears the field; setText then calls this method again with empty text,
        // which takes the branch above.
        if (handleLeadingZero(s)) {
            return;
        }
        delegate.hintAmountText.setVisibility(View.GONE);
        // A valid amount enables Next but runs no trial; the trial waits for the keyboard to
        // close. The term list is rebuilt for the amount and its last entry becomes both
        // selectedFee and currentFee. An empty term list returns before the day row and coupons
        // are refreshed.
        if (validateAmount()) {
            delegate.nextButton.setEnabled(true);
            if (productAttr != null) {
                termList = productAttr.getTermList(delegate.loanAmountEdit.getText().toString());
                if (termList == null || termList.isEmpty()) {
                    return;
                }
                selectedFee = termList.get(termList.size() - 1);
                currentFee = selectedFee;
                delegate.termItem.setSubTitle(selectedFee.getPickerViewText());
            }
            // An empty or "0" repayDay shows 20 in the subtitle, but repayDay itself is not
            // changed.
            if (TextUtils.isEmpty(this.repayDay) || TextUtils.equals(this.repayDay, "0")) {
                delegate.repayDayItem.setSubTitle(getString(R.string.loan_repayDay, "20"));
            } else {
                delegate.repayDayItem.setSubTitle(getString(R.string.loan_repayDay, this.repayDay));
            }
            refreshTicketInfo();
        } else {
            delegate.nextButton.setEnabled(false);
            delegate.termLayout.setVisibility(View.GONE);
            delegate.hideStubs();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void refreshTicketInfo() {
        // Filtering needs productAttr and selectedFee, so this only runs usefully after the
        // product has loaded and a term is chosen. The row is hidden when no coupon fits.
        if (ticketList == null || ticketList.isEmpty()) {
            delegate.ticketLayout.setVisibility(View.GONE);
        } else {
            ticketSummary = PreferenceTicketFilter.filterTickets(productAttr.productId,
                    delegate.loanAmountEdit.getText().toString(), selectedFee.term, ticketList, serverTime);
            if (ticketSummary.tickets.isEmpty()) {
                delegate.ticketLayout.setVisibility(View.GONE);
            } else {
                delegate.ticketLayout.setVisibility(View.VISIBLE);
                String original = getString(R.string.preference_ticket_count_use,
                        ticketSummary.totalCount);
                String part = getString(R.string.preference_ticket_count_container, ticketSummary.totalCount);
                delegate.ticketItem.setSubTitle(BorrowTextFormat.colorizeOne(original,
                        getResources().getColor(R.color.color_FFF63F36), part));
            }
        }
    }

    private boolean handleLeadingZero(CharSequence sequence) {
        boolean result;
        // Any text starting with "0" is cleared, including "0" alone and "0.5".
        if (sequence.toString().startsWith("0")) {
            delegate.loanAmountEdit.setText("");
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the Timer thread so it does not keep posting to uiHandler after the screen is
        // destroyed.
        stopCountdown();
    }

    private void startCountdown(long currentTime) {
        // Only the first failure starts a timer: it ticks at once and then every 1000 ms. Later
        // failures only move countdownStart forward.
        countdownStart = currentTime;
        if (countdownTimer == null) {
            if (countdownTask == null) {
                countdownTask = new CountdownTask();
            }
            countdownElapsed = System.currentTimeMillis();
            countdownTimer = new Timer();
            countdownTimer.schedule(countdownTask, new Date(), 1000);
        }
    }

    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // The first tick runs at once and already adds 1000, so the tenth tick, about nine
            // seconds after the start, makes the difference 10000 and posts the hide. A failure at
            // the fourth second pushes this back by four ticks.
            countdownElapsed = countdownElapsed + 1000;
            AppLog.log(countdownElapsed + "");
            if (countdownElapsed - countdownStart >= 10000) { //10秒
                // The tick runs on the Timer thread, so the view change is posted to uiHandler;
                // once the window has passed, every later tick posts again until stopCountdown.
                uiHandler.post(new HideViewTask());
            }
        }
    }

    private class HideViewTask implements Runnable {
        @Override
        public void run() {
            // Checks that delegate and the toast view still exist, and only hides a visible toast.
            if (delegate != null && delegate.toastText != null && delegate.toastText.getVisibility() == View.VISIBLE) {
                delegate.toastText.setVisibility(View.GONE);
            }
        }
    }

    private void stopCountdown() {
        // Both the timer and the task are cancelled and nulled, so the next startCountdown builds
        // new ones.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DataResult<PreferenceTicket> event) {
        // Code 8000 carries the coupon chosen in the picker; the trial runs after a 300 ms timer
        // bound to DESTROY. Other codes are ignored.
        switch (event.code) {
            case 8000:
                selectedTicket = event.data;
                Observable.timer(300L, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe((Consumer<Long>) tick -> {
                            requestTrial();
                        });
                break;
            default:
                break;
        }
    }
}
