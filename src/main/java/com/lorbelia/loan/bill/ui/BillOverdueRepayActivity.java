/*
 * Runs the repayment flow for overdue bills. It takes the total, the invoice ids and the product
 * from the launching intent, fetches the minimum repayable amount and validates the typed amount.
 * It then chains a trial calculation, a bank-card lookup and either a redirect or a password
 * popup. The password entered in BankCardPayPopup comes back through onPasswordEntered to submit
 * the repayment, and a three-second timer then triggers a status query that picks the result
 * screen. Fields such as repayAmount, principalAmount, feeAmount, bankAccount and orderId are
 * filled by earlier responses and read by later steps, so the steps must run in this order, and
 * every request is bound to the activity's destroy event.
 */
package com.lorbelia.loan.bill.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.bankcompany.ui.RepayAttentionActivity;
import com.lorbelia.loan.bill.analytics.RepayPointApi;
import com.lorbelia.loan.bill.delegate.BillOverdueRepayDelegate;
import com.lorbelia.loan.bill.fragment.BankCardModifyFragment;
import com.lorbelia.loan.bill.model.BillModel;
import com.lorbelia.loan.bill.model.vo.BillOverdueAmtReq;
import com.lorbelia.loan.bill.model.vo.BillOverdueAmtResp;
import com.lorbelia.loan.bill.model.vo.BillRepayReq;
import com.lorbelia.loan.bill.model.vo.BillTrialReq;
import com.lorbelia.loan.bill.model.vo.BillTrialResp;
import com.lorbelia.loan.bill.model.vo.RepayResp;
import com.lorbelia.loan.bill.model.vo.RepayStatusResp;
import com.lorbelia.loan.bill.model.vo.RepayStausReq;
import com.lorbelia.loan.bill.widget.BankCardPayPopup;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataQueryReq;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataResp;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;
import com.lorbelia.loan.user.setting.security.ui.VerifySixTradePwdActivity;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.Flowable;

/**
 * Implements both popup callbacks: tapping the bank info starts the card-change path, and a
 * completed password submits the repayment.
 */
public class BillOverdueRepayActivity extends BaseActivity<BillOverdueRepayDelegate>
        implements BankCardPayPopup.BankInfoClickListener, BankCardPayPopup.PasswordListener {

    /**
     * Password popup, built anew each time it is shown; the repay and status handlers later clear
     * its password or dismiss it.
     */
    private BankCardPayPopup repayDialog;
    /**
     * These three are set from a successful trial response and copied into BillRepayReq by
     * buildRepayRequest, where repayAmount is sent both as the repay amount and as the trial
     * amount.
     */
    private String principalAmount;
    private String feeAmount;
    private String repayAmount;
    /**
     * Full amount due, taken from the intent; it pre-fills the input and is the upper bound in
     * checkRepayAmount.
     */
    private String totalRepayAmount;
    /**
     * Amount typed by the user, captured when the next button is pressed; the trial, the bank-card
     * limit check, analytics and the result screen all use it.
     */
    private String inputRepayAmount;
    /**
     * Minimum partial amount from the overdue-amount query; checkRepayAmount enforces it only
     * while it is below the total.
     */
    private String minRepayAmount;
    /**
     * Comma-separated invoice ids; the submit analytics count them by splitting on commas.
     */
    private String loanInvoiceIds;
    /**
     * Order id from a successful repay response, read by queryRepayStatus.
     */
    private String orderId;
    /**
     * Bound card from the bank-card query; it is read when building the request, opening popups
     * and starting card verification.
     */
    private BankCardResp.Account bankAccount;
    private String productId;
    private String productNo;
    /**
     * Analytics code sent with both the click event and the submit event.
     */
    private String pointCode = PointCodeDicEnum.HKLX_OVERDUE.getCodeValue();
    /** 数据分析逾期天数标识 */
    private int overdueDay;

    /**
     * Packs the arguments as extras under the keys that initData reads back; currentOverdueDay is
     * stored under overdueDay.
     */
    public static void start(Context context, String totalRepayAmount, String loanInvoiceIds,
            String productId, String productNo, int currentOverdueDay) {
        Intent intent = new Intent(context, BillOverdueRepayActivity.class);
        intent.putExtra("totalRepayAmount", totalRepayAmount);
        intent.putExtra("loanInvoiceIds", loanInvoiceIds);
        intent.putExtra("productNo", productNo);
        intent.putExtra("productId", productId);
        intent.putExtra("overdueDay", currentOverdueDay);
        context.startActivity(intent);
    }

    @Override
    protected Class<BillOverdueRepayDelegate> getDelegateClass() {
        return BillOverdueRepayDelegate.class;
    }

    @Override
    protected void initData() {
        super.initData();

        productId = getIntent().getExtras().getString("productId");
        productNo = getIntent().getExtras().getString("productNo");
        // Makes this activity the click handler for the next and repay-all controls, which onClick
        // then routes.
        delegate.setOnClickListeners(this, R.id.btn_next, R.id.tv_repayAll);

        totalRepayAmount = getIntent().getExtras().getString("totalRepayAmount");
        loanInvoiceIds = getIntent().getExtras().getString("loanInvoiceIds");
        overdueDay = getIntent().getExtras().getInt("overdueDay");

        // The label shows the formatted total, while the input gets the raw string so that it
        // parses back exactly as given.
        delegate.totalAmountView.setText(getString(R.string.format_yuan,
                StringUtil.formatMoney(totalRepayAmount)));
        delegate.repayAmountView.setText(totalRepayAmount);
        ViewUtil.moveCursorToEndOfText(delegate.repayAmountView, totalRepayAmount);

        // The minimum is fetched only after the input is pre-filled, so that its response can lock
        // the input to the total.
        requestOverdueAmount();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_next:
                checkRepayAmount();
                break;
            case R.id.tv_repayAll:
                // Repay-all resets the input to the total, for example after the user has typed a
                // partial amount, and puts the cursor at the end.
                delegate.repayAmountView.setText(totalRepayAmount);
                ViewUtil.moveCursorToEndOfText(delegate.repayAmountView, totalRepayAmount);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onMessageEvent(DataResult event) {
        // Base class handling runs first for every event; here only code 100700 is acted on.
        super.onMessageEvent(event);

        switch (event.code) {
            case 100700:// 延迟后重新弹出还款窗口
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // A new popup is built from the card and amount of the last request, not
                        // the previous instance.
                        repayDialog = new BankCardPayPopup(BillOverdueRepayActivity.this,
                                bankAccount, BillOverdueRepayActivity.this,
                                BillOverdueRepayActivity.this);
                        repayDialog.updateBankInfo(bankAccount, inputRepayAmount);
                        repayDialog.showAtBottom(delegate.totalAmountView);

                    }
                }, 300);
                break;
            default:
                break;
        }
    }

    /**
     * Logs the click to analytics, then validates the typed amount; the trial request runs only if
     * every check passes.
     */
    private void checkRepayAmount() {
        RepayPointApi.getInstance().setPointClickRepay(true, pointCode, productNo);
        inputRepayAmount = delegate.repayAmountView.getText().toString();
        // The checks form an if-else chain, so only the first rule that fails is reported.
        if (TextUtils.isEmpty(inputRepayAmount)) {
            showMessage("请输入还款金额");

        } else if (StringUtil.parseBigDecimal(totalRepayAmount)
                .compareTo(StringUtil.parseBigDecimal(minRepayAmount)) > 0
                && StringUtil.parseBigDecimal(minRepayAmount)
                        .compareTo(StringUtil.parseBigDecimal(inputRepayAmount)) > 0) {
            // The minimum applies only when the total exceeds it: with total 1000 and minimum 200,
            // 150 is rejected here, but with total 150 and minimum 200 any amount up to 150
            // passes.
            showMessage("最低还款金额为" + minRepayAmount);

        } else if (StringUtil.parseBigDecimal(inputRepayAmount)
                .compareTo(StringUtil.parseBigDecimal(totalRepayAmount)) > 0) {
            // An amount above the total, such as 1200 against 1000, is rejected.
            showMessage("最大还款金额为" + totalRepayAmount);

        } else {
            requestTrial();
        }
    }

    /**
     * Asks the server to split the entered amount over loanInvoiceIds. On success the split
     * amounts are stored and the bank card is fetched next, because the popup and the repay
     * request need both.
     */
    private void requestTrial() {
        new BillModel().queryBillTrial(new BillTrialReq(loanInvoiceIds, "2", inputRepayAmount))
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<BillTrialResp>() {

                    @Override
                    public void accept(BillTrialResp resp) throws Exception {
                        if (resp.success) {
                            // A success with no data ends the flow, only closing any loading
                            // dialog.
                            if (resp.data == null) {
                                dismissDialog();

                            } else {
                                repayAmount = resp.data.repayAmount;
                                principalAmount = resp.data.repayPrincipalAmount;
                                feeAmount = resp.data.repayFeeAmount;

                                requestBankCard();
                            }
                        } else {
                            dismissDialog();
                            // On the trial-fail code, confirming posts event 3000, then closes
                            // this screen and BillOverdueActivity; any other error shows only the
                            // server message.
                            if (TextUtils.equals(resp.errCode, ResponseCode.TRAIL_FAIL.errCode)) {
                                showConfirmAlert(getString(R.string.bill_refresh_tips),
                                        getString(R.string.action_sure), new WDAlert.OnConfirmListener() {

                                            @Override
                                            public void onConfirm() {
                                                EventBus.getDefault()
                                                        .post(new DataResult<>(3000));
                                                finish();
                                                AppManager.getInstance()
                                                        .finishActivity(BillOverdueActivity.class);
                                            }
                                        });

                            } else {
                                showMessage(resp.errMsg);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the loading dialog and loads the minimum amount for productId; on failure the message
     * is shown and minRepayAmount keeps its previous value.
     */
    private void requestOverdueAmount() {
        showDefaultLoading();
        new BillModel().queryOverdueAmount(new BillOverdueAmtReq(productId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<BillOverdueAmtResp>() {

                    @Override
                    public void accept(BillOverdueAmtResp resp) throws Exception {
                        dismissDialog();

                        if (resp.success) {
                            if (resp.data != null) {
                                minRepayAmount = resp.data.minRepayAmt;
                                // When the minimum equals or exceeds the total, no partial amount
                                // is possible. The input is set to the total and locked, and the
                                // next button stays on. For example, minimum 500 and total 500
                                // locks the input at 500.
                                if (StringUtil.parseBigDecimal(minRepayAmount).compareTo(
                                        StringUtil.parseBigDecimal(totalRepayAmount)) >= 0) {
                                    delegate.repayAmountView.setText(totalRepayAmount);
                                    delegate.repayAmountView.setEnabled(false);
                                    delegate.nextButton.setEnabled(true);
                                }
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * Fetches the bound card and stores it in bankAccount before handing it to
     * handleBankCardResult; the amount passed on is the typed input, not the trial repayAmount.
     */
    private void requestBankCard() {
        showDefaultLoading();
        new BankCardModel().queryBankCard(new BankCardReq(1)).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BankCardResp>() {

                    @Override
                    public void accept(BankCardResp resp) throws Exception {
                        dismissDialog();

                        if (resp.success) {
                            if (resp.data != null) {
                                bankAccount = resp.data;

                                String amount = inputRepayAmount;
                                handleBankCardResult(resp, amount);

                            } else {
                                // A success without a card shows an account error and stops the
                                // flow.
                                showMessage(getString(R.string.account_error));
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * On confirm, opens trade-password verification with the stored card's account, branch name,
     * mobile and agreementPay flag, so bankAccount must already be set.
     */
    public void showBankCardAuthAlert() {
        showConfirmAlert("支付系统升级，您需重新进行银行卡认证，认证通过后可正常进行还款。", "前往认证", new WDAlert.OnConfirmListener() {

            @Override
            public void onConfirm() {
                VerifySixTradePwdActivity.startWithCardInfo(BillOverdueRepayActivity.this,
                        bankAccount.account, bankAccount.branchName, bankAccount.relationMobile,
                        bankAccount.agreementPay);
            }
        });
    }

    /**
     * If bank repay is open and the bank is supported, amounts at or above limitAmount go to
     * RepayAttentionActivity with "1": with a limit of 5000, 5000 redirects and 4999 falls
     * through. Unsupported banks go there with "2". In every other case, agreementPay cards get
     * the re-verification alert and the rest get the password popup. Redirects build the request
     * with an empty password and isBankRepay true.
     */
    private void handleBankCardResult(BankCardResp resp, String amount) {
        if (resp.data.isBankRepayOpen) {
            if (resp.data.isSupportBank) {
                if (StringUtil.parseBigDecimal(amount).compareTo(
                        StringUtil.parseBigDecimal(resp.data.limitAmount)) >= 0) {
                    RepayAttentionActivity.start(this, "1",
                            buildRepayRequest("", true));

                } else {
                    if (resp.data.agreementPay) {
                        showBankCardAuthAlert();
                    } else {
                        repayDialog =
                                new BankCardPayPopup((Activity) context, bankAccount, this, this);
                        repayDialog.updateBankInfo(bankAccount, amount);
                        repayDialog.showAtBottom(delegate.totalAmountView);
                    }
                }
            } else {
                RepayAttentionActivity.start(this, "2",
                        buildRepayRequest("", true));
            }
        } else {
            if (resp.data.agreementPay) {
                showBankCardAuthAlert();
            } else {
                repayDialog = new BankCardPayPopup((Activity) context, bankAccount, this, this);
                repayDialog.updateBankInfo(bankAccount, amount);
                repayDialog.showAtBottom(delegate.totalAmountView);
            }
        }
    }

    /**
     * Assembles the request from fields set by earlier steps; the card's resourceId is sent as the
     * account and its branchName as the account name.
     */
    private BillRepayReq buildRepayRequest(String pwd, boolean isBankRepay) {
        BillRepayReq req = new BillRepayReq("2");
        req.setTradePwd(pwd);
        req.setLoanInvoiceIds(loanInvoiceIds);
        req.setRepayAmount(repayAmount);
        req.setRepayPrincipalAmount(principalAmount);
        req.setRepayFeeAmount(feeAmount);
        req.setPersonAccountName(bankAccount.branchName);
        req.setPersonAccount(bankAccount.resourceId);
        req.setTrialAmount(repayAmount);
        req.setBankRepay(isBankRepay);
        return req;
    }

    /**
     * Submits the repayment with the entered password and isBankRepay false. Every response
     * reports to analytics whether the password step succeeded. On success the order id is saved
     * and the status is queried once after three seconds, and the loading dialog stays up until
     * that status response arrives.
     */
    private void requestRepay(String pwd) {
        showLoading(getString(R.string.toast_repaying));
        new BillModel().repay(buildRepayRequest(pwd, false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<RepayResp>() {

                    @Override
                    public void accept(RepayResp resp) throws Exception {
                        RepayPointApi.getInstance().setPointInuptTradePasswd(resp.success);
                        if (resp.success) {
                            // The invoice count is the number of comma-separated ids, so "a,b,c"
                            // gives 3.
                            RepayPointApi.getInstance().setPointOverdueRepaySubmit(loanInvoiceIds,
                                    loanInvoiceIds.split(",").length, pointCode, bankAccount,
                                    overdueDay, totalRepayAmount, inputRepayAmount);

                            orderId = resp.data.orderId;
                            // The timer is bound to destroy, so leaving the screen within the
                            // three seconds cancels the status query.
                            Flowable.timer(3, TimeUnit.SECONDS)
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Long>() {

                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            onRepayTimerFinished(aLong);
                                        }

                                        public void onRepayTimerFinished(Long aLong)
                                                throws Exception {
                                            queryRepayStatus();
                                        }
                                    });
                        } else {
                            dismissDialog();
                            // Clears the typed password so that a retry starts empty.
                            repayDialog.clearPassword();

                            // For a wrong password, pwdErrorCount picks the alert. 1 and any other
                            // nonzero count offer a retry, with the count put into the text in the
                            // general case. 0 offers only confirm, which closes this screen,
                            // BillOverdueActivity and BillActivity. Each alert's negative button
                            // opens InteractiveStartActivity with "3".
                            if (TextUtils.equals(resp.errCode, ResponseCode.PWD_ERROR.errCode)) {
                                if (resp.data.pwdErrorCount == 1) {
                                    String tips = getString(R.string.traderpwd_error_tips3);
                                    showAlert(null, tips, getString(R.string.btn_retry), null,
                                            getString(R.string.alert_forget_pwd),
                                            new WDAlert.OnNegativeListener() {

                                                @Override
                                                public void onNegative() {
                                                    InteractiveStartActivity.startWithProductAndChannel(
                                                            context, "", "3");
                                                }
                                            });

                                } else if (resp.data.pwdErrorCount == 0) {
                                    String tips = getString(R.string.traderpwd_error_tips4);
                                    showAlert(null, tips, getString(R.string.action_confirm),
                                            new WDAlert.OnConfirmListener() {

                                                @Override
                                                public void onConfirm() {
                                                    repayDialog.dismissPopup();
                                                    finish();
                                                    AppManager.getInstance()
                                                            .finishActivity(BillOverdueActivity.class);
                                                    AppManager.getInstance()
                                                            .finishActivity(BillActivity.class);
                                                }
                                            }, getString(R.string.alert_forget_pwd),
                                            new WDAlert.OnNegativeListener() {

                                                @Override
                                                public void onNegative() {
                                                    InteractiveStartActivity.startWithProductAndChannel(
                                                            context, "", "3");
                                                }
                                            });

                                } else {
                                    String tips = getString(R.string.traderpwd_error_tips2,
                                            resp.data.pwdErrorCount);
                                    showAlert(null, tips, getString(R.string.btn_retry), null,
                                            getString(R.string.alert_forget_pwd),
                                            new WDAlert.OnNegativeListener() {

                                                @Override
                                                public void onNegative() {
                                                    InteractiveStartActivity.startWithProductAndChannel(
                                                            context, "", "3");
                                                }
                                            });
                                }

                            } else if (TextUtils.equals(resp.errCode,
                                    ResponseCode.ACCOUNT_FREEZING.errCode)) {
                                // An account freeze reuses the text of the zero-attempts case, but
                                // confirming closes only this screen and BillActivity.
                                showAlert(null, getString(R.string.traderpwd_error_tips4),
                                        getString(R.string.action_confirm),
                                        new WDAlert.OnConfirmListener() {

                                            @Override
                                            public void onConfirm() {
                                                repayDialog.dismissPopup();
                                                finish();
                                                AppManager.getInstance()
                                                        .finishActivity(BillActivity.class);
                                            }
                                        }, getString(R.string.alert_forget_pwd),
                                        new WDAlert.OnNegativeListener() {

                                            @Override
                                            public void onNegative() {
                                                InteractiveStartActivity.startWithProductAndChannel(
                                                        context, "", "3");
                                            }
                                        });
                            } else {
                                // Any other error shows the server message; confirming only
                                // dismisses the popup and leaves this screen open.
                                showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm),
                                        new WDAlert.OnConfirmListener() {

                                            @Override
                                            public void onConfirm() {
                                                repayDialog.dismissPopup();
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Popup callback; each entered password triggers a new repay request.
     */
    @Override
    public void onPasswordEntered(String pwd) {
        requestRepay(pwd);
    }

    /**
     * Runs a single status query for orderId; a response with no data or an empty status only
     * closes the loading dialog. Status "66" goes to the result screen with itself, "64" and "67"
     * show the server message, and any other status opens the result screen with "1".
     */
    private void queryRepayStatus() {
        new BillModel().queryRepayStatus(new RepayStausReq(orderId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<RepayStatusResp>() {

                    @Override
                    public void accept(RepayStatusResp resp) throws Exception {
                        dismissDialog();
                        if (!Validator.isNull(resp.data)
                                && !TextUtils.isEmpty(resp.data.orderStatus)) {
                            String result = resp.data.orderStatus;
                            if (TextUtils.equals(result, "66")) {
                                gotoResult(result);
                            } else if (TextUtils.equals(result, "64")
                                    || TextUtils.equals(result, "67")) {
                                showRepayStatusError(resp);
                            } else {
                                gotoResult("1");
                            }
                        }

                    }
                });
    }

    /**
     * Only status "66" passes the typed amount to the result screen; in every case the popup is
     * dismissed and this screen finishes.
     */
    private void gotoResult(String status) {
        repayDialog.dismissPopup();
        if (TextUtils.equals(status, "66")) {
            RepayResultActivity.start(context, status, inputRepayAmount);
        } else {
            RepayResultActivity.start(context, status);
        }
        finish();
    }

    /**
     * Confirming only dismisses the popup; the screen stays open.
     */
    private void showRepayStatusError(RepayStatusResp resp) {
        showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm), new WDAlert.OnConfirmListener() {

            @Override
            public void onConfirm() {
                repayDialog.dismissPopup();
            }
        });
    }

    @Override
    public void onBankInfoClick() {
        requestModifyBankCard();
    }

    /** 请求修改银行卡 */
    private void requestModifyBankCard() {
        showDefaultLoading();
        new CreditRepository().queryPersonalData(new PersonalDataQueryReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<PersonalDataResp>) resp -> {
                    dismissDialog();
                    if (resp.data != null && resp.success) {
                        // When ifExamingLoan is "1", an alert blocks the card change; otherwise
                        // the change fragment opens.
                        if (TextUtils.equals(resp.data.ifExamingLoan, "1")) {
                            showConfirmAlert(getString(R.string.forbid_modify_when_withdraw),
                                    ResourceUtils.getString(R.string.btn_sure), null);
                        } else {
                            // The card label joins the branch name (null shown as empty) with the
                            // last four characters of the account, so an account ending 6789 gives
                            // 6789; the account needs at least four characters for the substring.
                            String bankInfo = ResourceUtils.getFormattedString(
                                    R.string.bank_card_info, StringUtil.nullToEmpty(bankAccount.branchName),
                                    bankAccount.account.substring(bankAccount.account.length() - 4,
                                            bankAccount.account.length()));
                            BankCardModifyFragment fragment = BankCardModifyFragment
                                    .newInstance(bankAccount.bankId, bankInfo);
                            // Choosing to change the card in the fragment goes through
                            // verifyPwdListener.
                            fragment.setChangeListener(verifyPwdListener);
                            fragment.show(getFragmentManager(), "BankCardModifyFragment");
                        }
                    }
                });
    }

    /**
     * Starts trade-password verification without card details, unlike showBankCardAuthAlert.
     */
    private BankCardModifyFragment.ChangeListener verifyPwdListener
            = new BankCardModifyFragment.ChangeListener() {

                @Override
                public void onCardChangeClick() {
                    VerifySixTradePwdActivity.start(context);
                }
            };
}
