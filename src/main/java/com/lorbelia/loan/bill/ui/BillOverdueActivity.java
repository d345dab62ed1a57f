/*
 * Drives repayment of overdue bills. It loads overdue data into the delegate, and the repay button
 * starts a chain of requests: invoice check, trial calculation of the amounts, overdue minimum
 * amount, and then either the partial repay screen or a bank card lookup. The card lookup leads to
 * a card payment popup, a card verification prompt or a notice screen. Entering the password in
 * the popup submits the repayment, and three seconds later the order status is queried to open the
 * result. Fields such as dueDate, minRepayAmt, repayAmount and account are filled by earlier steps
 * and read by later ones, so the steps must run in this order.
 */
package com.lorbelia.loan.bill.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.bankcompany.ui.RepayAttentionActivity;
import com.lorbelia.loan.bill.analytics.RepayPointApi;
import com.lorbelia.loan.bill.analytics.vo.PointRepay;
import com.lorbelia.loan.bill.delegate.BillOverdueDelegate;
import com.lorbelia.loan.bill.fragment.BankCardModifyFragment;
import com.lorbelia.loan.bill.model.BillModel;
import com.lorbelia.loan.bill.model.vo.BillOverdueAmtReq;
import com.lorbelia.loan.bill.model.vo.BillOverdueAmtResp;
import com.lorbelia.loan.bill.model.vo.BillOverdueNewReq;
import com.lorbelia.loan.bill.model.vo.BillOverdueNewResp;
import com.lorbelia.loan.bill.model.vo.BillRepayReq;
import com.lorbelia.loan.bill.model.vo.BillTrialReq;
import com.lorbelia.loan.bill.model.vo.BillTrialResp;
import com.lorbelia.loan.bill.model.vo.InvocieRepayReq;
import com.lorbelia.loan.bill.model.vo.InvocieRepayResp;
import com.lorbelia.loan.bill.model.vo.RepayResp;
import com.lorbelia.loan.bill.model.vo.RepayStatusResp;
import com.lorbelia.loan.bill.model.vo.RepayStausReq;
import com.lorbelia.loan.bill.widget.BankCardPayPopup;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataQueryReq;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataResp;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;
import com.lorbelia.loan.record.ui.LoanRecordDetailActivity;
import com.lorbelia.loan.user.setting.security.ui.VerifySixTradePwdActivity;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import io.reactivex.Flowable;
import org.greenrobot.eventbus.EventBus;

public class BillOverdueActivity extends BaseActivity<BillOverdueDelegate>
        implements BankCardPayPopup.BankInfoClickListener, BankCardPayPopup.PasswordListener
        , BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Card returned by requestBankCard. buildRepayReq, the popups, the verify dialog and the card
     * modify dialog all dereference it, so each needs that request to have succeeded first.
     */
    private BankCardResp.Account account;
    /**
     * Set from a successful repay submit and sent by queryRepayStatus.
     */
    private String orderId;
    /**
     * Holds the overdue amount copied from delegate.totalRepayAmount in requestTrial, not a date. It
     * is compared as a decimal and passed on as the amount to pay.
     */
    private String dueDate;
    /**
     * repayAmount, repayPrincipal and repayFee come from the trial response and go unchanged into
     * the repay request.
     */
    private String repayAmount;
    /**
     * Set by requestOverdueAmount. It is compared with dueDate to choose between card repayment
     * and the partial repay screen.
     */
    private String minRepayAmt;
    private String repayPrincipal;
    private String repayFee;
    /**
     * A new popup is built each time card payment is shown. The submit and status handlers call
     * clearPassword and dismissPopup on this latest instance, so it must be set before a password
     * can be entered.
     */
    private BankCardPayPopup repayHelper;
    private String productNo;

    /**
     * The product number travels in the "productNo" extra read by onExtrasReady. If it is empty,
     * the overdue request is sent without it.
     */
    public static void start(Context context, String productNo) {
        Intent intent = new Intent(context, BillOverdueActivity.class);
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btn_repayNow);
        delegate.initRecyclerView(this);
        // Stores the current time under the repay start key before any data loads.
        PointPref.getInstance().recordNow(PointRepay.repayStartTimeKey);
        requestOverdueInfo();
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productNo = extras.getString("productNo");
    }

    @Override
    protected Class<BillOverdueDelegate> getDelegateClass() {
        return BillOverdueDelegate.class;
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter parent, View view, int position) {
        // Rows of view type 1 open nothing. Every other row indexes delegate.repayPlans by
        // adapter position, so that list must line up with the adapter rows.
        if (parent.getItemViewType(position) != 1) {
            // LoanRecordDetailActivity receives the product number along with the row's loan apply
            // id.
            LoanRecordDetailActivity.start(context,
                    delegate.repayPlans.get(position).loanApplyId, productNo);
        }
    }

    //账单点埋
    private String pointCode = PointCodeDicEnum.HKLX_OVERDUE.getCodeValue();

    /**
     * serverTime and localTime together estimate the server clock: at click time it is
     * System.currentTimeMillis() - localTime + serverTime. For example, sysTime 1,000,000 received
     * at local 400,000 and a click at local 405,000 gives 1,005,000.
     */
    private long serverTime;
    private long localTime;

    private void requestOverdueInfo() {
        showDefaultLoading();
        new BillModel().queryBillOverdueNew(TextUtils.isEmpty(productNo) ? new BillOverdueNewReq() : new BillOverdueNewReq(productNo))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((BillOverdueNewResp overdueResult) -> {
                    // Both times are captured as soon as the response arrives, before any UI work,
                    // so the offset stays close to the server's sysTime. A missing or unparsable
                    // sysTime gives 0, and the estimate then only counts milliseconds since the
                    // response.
                    serverTime = StringUtil.parseLongOrZero(overdueResult.sysTime);
                    localTime = System.currentTimeMillis();
                    dismissDialog();

                    if (overdueResult.success) {
                        delegate.bindData(overdueResult);
                    } else {
                        // On TRAIL_FAIL, confirming posts DataResult code 3000 on EventBus and
                        // closes the screen.
                        if (TextUtils.equals(overdueResult.errCode, ResponseCode.TRAIL_FAIL.errCode)) {
                            showConfirmAlert(getString(R.string.bill_refresh_tips), getString(R.string.action_sure),
                                    new WDAlert.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            EventBus.getDefault().post(new DataResult<>(3000));
                                            finish();
                                        }
                                    });
                            // The return keeps the generic errMsg toast from also showing.
                            return;
                        }
                        showMessage(overdueResult.errMsg);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_repayNow:
                RepayPointApi.getInstance().setPointClickRepay(true, pointCode, productNo);
                // While the delegate reports a repayment in progress, the button only shows an
                // alert and sends no request.
                if (delegate.repaying) {
                    showConfirmAlert(getString(R.string.bill_repaying_tips), getString(R.string.action_sure),
                            null);
                } else {
                    // Without the second fund channel flag, the period check is skipped and the
                    // check chain starts at once.
                    if (!delegate.hasFundChannelTwo) {
                        requestInvoiceRepay();
                        return;
                    }
                    // The period is tested against the estimated server time, not the device
                    // clock. Inside the period only the balance tip is shown, and no request is
                    // sent.
                    if (delegate.isInPeriod(System.currentTimeMillis() - localTime + serverTime)) {
                        showBalanceTips();
                    } else {
                        requestInvoiceRepay();
                    }
                }
                break;
        }
    }

    @Subscribe
    public void onMessageEvent(DataResult event) {
        super.onMessageEvent(event);
        switch (event.code) {
            case 100700:
                if (StringUtil.parseBigDecimal(minRepayAmt).compareTo(StringUtil.parseBigDecimal(dueDate)) > 0) {
                    // The Handler is created on the main thread here, so the popup is built on the
                    // main thread after the delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            repayHelper = new BankCardPayPopup(BillOverdueActivity.this,
                                    account, BillOverdueActivity.this, BillOverdueActivity.this);
                            repayHelper.updateBankInfo(account, dueDate);
                            repayHelper.showAtBottom(delegate.totalAmountView);
                        }
                    }, 300);
                }
                break;
            case 100900:
                requestOverdueInfo();
                break;
        }
    }

    private void showBalanceTips() {
        showConfirmAlert(ResourceUtils.getString(R.string.bill_balance_tips),
                ResourceUtils.getString(R.string.btn_confirm), null);
    }

    /**
     * Shows no loading of its own; on success it closes the dialog left open by requestTrial. A
     * success without data closes the dialog and stops the chain. No error consumer is passed.
     */
    private void requestOverdueAmount() {

        new BillModel().queryOverdueAmount(new BillOverdueAmtReq(delegate.getMaxOverdueProductId()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BillOverdueAmtResp>() {
                    @Override
                    public void accept(BillOverdueAmtResp followUpResult) throws Exception {
                        dismissDialog();
                        if (followUpResult.success) {
                            if (followUpResult.data != null) {
                                minRepayAmt = followUpResult.data.minRepayAmt;
                                navigateToRepay();
                            }
                        } else {
                            showMessage(followUpResult.errMsg);
                        }
                    }
                });
    }

    //未出账单校验
    private void requestInvoiceRepay() {
        // First step of the repay chain, and it shows no loading. Success moves on to
        // requestTrial; failure shows the server message with an acknowledge button.
        InvocieRepayReq invocieRepayReq = new InvocieRepayReq(delegate.loanInvoiceIds);
        new BillModel().queryInvoiceRepay(invocieRepayReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((InvocieRepayResp restResult) -> {
                    if (restResult.success) {
                        requestTrial();
                    } else {
                        showConfirmAlert(restResult.errMsg,
                                ResourceUtils.getString(R.string.btn_i_know), null);
                    }
                });
    }

    private void navigateToRepay() {
        // BigDecimal.compareTo ignores scale, so "300" and "300.00" count as equal. For example,
        // minRepayAmt 500 and dueDate 300 give 1, which leads to card repayment. Equal values, or
        // a smaller minRepayAmt, open BillOverdueRepayActivity with the totals, invoice ids,
        // product id, product number and overdue days.
        if (StringUtil.parseBigDecimal(minRepayAmt)
                .compareTo(StringUtil.parseBigDecimal(dueDate)) > 0) {
            //完全还款
            requestBankCard();
        } else {
            BillOverdueRepayActivity.start(context, delegate.totalRepayAmount, delegate.getLoanInvoiceIds(),
                    delegate.getMaxOverdueProductId(), productNo, delegate.getMaxOverdueDays());
        }
    }

    private void requestTrial() {
        // The current total is captured before the trial. The same value is sent as the trial
        // amount, and later steps read it as the amount to pay.
        dueDate = delegate.totalRepayAmount;
        showDefaultLoading();
        new BillModel().queryBillTrial(new BillTrialReq(delegate.getLoanInvoiceIds(), "2", dueDate))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BillTrialResp>() {
                    @Override
                    public void accept(BillTrialResp billAllRespRestResultResult) throws Exception {
                        if (billAllRespRestResultResult.success) {
                            // A success without data just closes the loading, and the chain stops.
                            if (billAllRespRestResultResult.data == null) {
                                dismissDialog();
                            } else {
                                repayAmount = billAllRespRestResultResult.data.repayAmount;
                                repayPrincipal = billAllRespRestResultResult.data.repayPrincipalAmount;
                                repayFee = billAllRespRestResultResult.data.repayFeeAmount;
                                // The loading dialog stays open here; requestOverdueAmount closes
                                // it.
                                requestOverdueAmount();

                            }
                        } else {
                            dismissDialog();
                            if (TextUtils.equals(billAllRespRestResultResult.errCode,
                                    ResponseCode.TRAIL_FAIL.errCode)) {
                                showConfirmAlert(getString(R.string.bill_refresh_tips), getString(R.string.action_sure),
                                        new WDAlert.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                EventBus.getDefault().post(new DataResult<>(3000));
                                                finish();
                                            }
                                        });
                                return;
                            }
                            // TRAIL_FAIL is handled the same way as in requestOverdueInfo; any
                            // other failure shows the server message.
                            showMessage(billAllRespRestResultResult.errMsg);
                        }
                    }
                });

    }

    //获取银行卡信息
    private void requestBankCard() {
        BankCardReq bankCardReq = new BankCardReq(1);
        showDefaultLoading();
        new BankCardModel().queryBankCard(bankCardReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BankCardResp>() {
                    @Override
                    public void accept(BankCardResp bankCardRespResult) throws Exception {
                        dismissDialog();
                        if (bankCardRespResult.success) {
                            if (bankCardRespResult.data != null) {
                                account = bankCardRespResult.data;
                                // The card payment amount is dueDate, the overdue total, not the
                                // trial's repayAmount.
                                String repayAmount = dueDate;
                                checkRepayLimit(bankCardRespResult, repayAmount);
                            } else {
                                showMessage(getString(R.string.account_error));
                            }
                        } else {
                            showMessage(bankCardRespResult.errMsg);
                        }
                    }
                });
    }

    public void showBankCardVerifyDialog() {
        // Confirming opens card verification with the card number, branch name, mobile and
        // agreementPay flag from account, so account must be set.
        showConfirmAlert("支付系统升级，您需重新进行银行卡认证，认证通过后可正常进行还款。",
                "前往认证", new WDAlert.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        VerifySixTradePwdActivity.startWithCardInfo(BillOverdueActivity.this,
                                account.account, account.branchName, account.relationMobile, account.agreementPay);
                    }
                });
    }

    /**
     * If bank repay is open and the bank is supported, an amount at or above limitAmount opens the
     * notice screen with "1". Below the limit, agreementPay shows the verify dialog; otherwise the
     * card popup opens. If bank repay is open but the bank is not supported, the notice screen
     * opens with "2". If bank repay is closed, agreementPay decides between the verify dialog and
     * the popup. For example, an amount of 5000 against a limit of 5000 compares as 0 and goes to
     * the notice screen.
     */
    private void checkRepayLimit(BankCardResp bankCardRespResult, String repayAmount) {
        if (bankCardRespResult.data.isBankRepayOpen) {
            if (bankCardRespResult.data.isSupportBank) {     // 判断是否超限额
                if (StringUtil.parseBigDecimal(repayAmount).compareTo(StringUtil.parseBigDecimal
                        (bankCardRespResult.data.limitAmount)) >= 0) {
                    // The notice screen gets a request with an empty password and isBankRepay
                    // true.
                    RepayAttentionActivity.start(this, "1",
                            buildRepayReq("", true));
                } else {
                    if (bankCardRespResult.data.agreementPay) {
                        showBankCardVerifyDialog();
                    } else {// 普通调卡
                        repayHelper = new BankCardPayPopup((Activity) context, account, this,
                                this);
                        repayHelper.updateBankInfo(account, repayAmount);
                        repayHelper.showAtBottom(delegate.totalAmountView);
                    }
                }
            } else {
                RepayAttentionActivity.start(this, "2",
                        buildRepayReq("", true));
            }
        } else {
            if (bankCardRespResult.data.agreementPay) {
                showBankCardVerifyDialog();
            } else {
                repayHelper = new BankCardPayPopup((Activity) context, account, this,
                        this);
                repayHelper.updateBankInfo(account, repayAmount);
                repayHelper.showAtBottom(delegate.totalAmountView);
            }
        }
    }

    /**
     * Builds the type "2" repay request from the trial amounts and the card. repayAmount also
     * fills the trial amount. branchName and resourceId fill the person account name and account,
     * so account must not be null.
     */
    private BillRepayReq buildRepayReq(String password, boolean isBankRepay) {
        BillRepayReq billRepayReq = new BillRepayReq("2");
        billRepayReq.setTradePwd(password);
        billRepayReq.setLoanInvoiceIds(delegate.getLoanInvoiceIds());
        billRepayReq.setRepayAmount(repayAmount);
        billRepayReq.setRepayPrincipalAmount(repayPrincipal);
        billRepayReq.setRepayFeeAmount(repayFee);
        billRepayReq.setPersonAccountName(account.branchName);
        billRepayReq.setPersonAccount(account.resourceId);
        billRepayReq.setTrialAmount(repayAmount);
        billRepayReq.setBankRepay(isBankRepay);
        return billRepayReq;
    }

    private void submitRepay(String password) {
        // This loading stays up through the three-second wait on success; queryRepayStatus closes
        // it.
        showLoading(getString(R.string.toast_repaying));
        new BillModel().repay(buildRepayReq(password, false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<RepayResp>() {
                    @Override
                    public void accept(RepayResp repayResp) throws Exception {

                        // The password result is reported before branching, so both success and
                        // failure are counted.
                        RepayPointApi.getInstance().setPointInuptTradePasswd(repayResp.success);

                        if (repayResp.success) {
                            //点击还款回传数据
                            RepayPointApi.getInstance().setPointOverdueRepaySubmit(delegate.getLoanInvoiceIds(),
                                    delegate.repayPlans.size(), pointCode, account, delegate.getMaxOverdueDays(), dueDate, dueDate);

                            orderId = repayResp.data.orderId;
                            // Waits three seconds and then queries the status once. The timer is
                            // tied to DESTROY, so leaving the screen cancels the query.
                            Flowable.timer(3L, TimeUnit.SECONDS)
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            queryRepayStatus();
                                        }
                                    });
                        } else {
                            dismissDialog();
                            // The password field is cleared on every failure, so a retry starts
                            // empty.
                            repayHelper.clearPassword();

                            if (TextUtils.equals(repayResp.errCode, ResponseCode.PWD_ERROR.errCode)) {
                                // PWD_ERROR reads repayResp.data, so this error is expected to
                                // carry data. A count of 1 offers a retry, and 0 takes the locked
                                // path. Any other count is put into the retry message. All three
                                // offer a forgot-password link.
                                if (repayResp.data.pwdErrorCount == 1) {
                                    String errMsg = getString(R.string.traderpwd_error_tips3);
                                    showAlert(null, errMsg, getString(R.string.btn_retry),
                                            null, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                                @Override
                                                public void onNegative() {
                                                    InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                                }
                                            });
                                } else if (repayResp.data.pwdErrorCount == 0) {
                                    String errMsg = getString(R.string.traderpwd_error_tips4);
                                    showAlert(null, errMsg, getString(R.string.action_confirm),
                                            new WDAlert.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    repayHelper.dismissPopup();
                                                    //账户锁定
                                                    AppManager.getInstance().finishActivity(BillOverdueActivity.class);
                                                    AppManager.getInstance().finishActivity(BillActivity.class);
                                                    finish();
                                                }
                                            }, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                                @Override
                                                public void onNegative() {
                                                    //忘记密码
                                                    InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                                }
                                            });
                                } else {
                                    String errMsg = getString(R.string.traderpwd_error_tips2,
                                            repayResp.data.pwdErrorCount);
                                    showAlert(null, errMsg, getString(R.string.btn_retry),
                                            null, getString(R.string.alert_forget_pwd),
                                            new WDAlert.OnNegativeListener() {
                                                @Override
                                                public void onNegative() {
                                                    //忘记密码
                                                    InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                                }
                                            });
                                }
                            } else if (TextUtils.equals(repayResp.errCode, ResponseCode.ACCOUNT_FREEZING.errCode)) { //账户已冻结
                                // The frozen account case shows the same text as the zero-count
                                // case, but it closes BillActivity and this screen only.
                                String errMsg = getString(R.string.traderpwd_error_tips4);
                                showAlert(null, errMsg,
                                        getString(R.string.action_confirm),
                                        new WDAlert.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                repayHelper.dismissPopup();
                                                //账户锁定
                                                AppManager.getInstance().finishActivity(BillActivity.class);
                                                finish();
                                            }
                                        }, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                            @Override
                                            public void onNegative() {
                                                //忘记密码
                                                InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                            }
                                        });
                            } else {
                                // Any other error shows the server message, and confirming only
                                // closes the popup.
                                showConfirmAlert(repayResp.errMsg, getString(R.string.btn_confirm),
                                        new WDAlert.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                repayHelper.dismissPopup();
                                            }
                                        });
                            }
                        }

                    }
                });

    }


    /**
     * Called by the popup when the password is complete; it submits directly.
     */
    @Override
    public void onPasswordEntered(String password) {
        submitRepay(password);
    }

    /**
     * Closes the loading left open by submitRepay. Null data or an empty status returns quietly
     * and leaves the popup open.
     */
    private void queryRepayStatus() {
        RepayStausReq repayStausReq = new RepayStausReq(orderId);
        new BillModel().queryRepayStatus(repayStausReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<RepayStatusResp>() {
                    @Override
                    public void accept(RepayStatusResp repayResp) throws Exception {
                        dismissDialog();
                        if (Validator.isNull(repayResp.data)) {
                            return;
                        }
                        if (TextUtils.isEmpty(repayResp.data.orderStatus)) {
                            return;
                        }
                        String orderStatus = repayResp.data.orderStatus;
                        // Status "66" is passed on as is. "64" and "67" keep the screen and show
                        // the error. Any other status goes to the result screen as "1".
                        if (TextUtils.equals(orderStatus, "66")) {
                            goRepayResult(orderStatus);
                        } else if (TextUtils.equals(orderStatus, "64") || TextUtils.equals(orderStatus, "67")) {
                            showRepayStatusError(repayResp);
                        } else {
                            goRepayResult("1");
                        }
                    }
                });
    }

    private void goRepayResult(String orderStatus) {
        // Called only from the status query, after submitRepay has created the popup, so
        // repayHelper is set.
        repayHelper.dismissPopup();
        if (TextUtils.equals(orderStatus, "66")) {
            // Only status "66" passes the amount (dueDate) to the result screen.
            RepayResultActivity.start(context, orderStatus, dueDate);
        } else {
            RepayResultActivity.start(context, orderStatus);
        }
        finish();
    }

    private void showRepayStatusError(RepayStatusResp repayStatusResp) {
        showConfirmAlert(repayStatusResp.errMsg, getString(R.string.btn_confirm),
                new WDAlert.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        repayHelper.dismissPopup();
                    }
                });

    }

    @Override
    public void onBankInfoClick() {
        showBankCardModify();
    }

    private void showBankCardModify() {
        showDefaultLoading();
        new CreditRepository().queryPersonalData(new PersonalDataQueryReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((PersonalDataResp restResult) -> {
                    dismissDialog();
                    // Failure or missing data returns after closing the loading, with no message.
                    if (restResult.data == null || !restResult.success) {
                        return;
                    }

                    // When ifExamingLoan is "1", the card cannot be changed and only a notice is
                    // shown.
                    if (TextUtils.equals(restResult.data.ifExamingLoan, "1")) {
                        showConfirmAlert(getString(R.string.forbid_modify_when_withdraw),
                                ResourceUtils.getString(R.string.btn_sure), null);
                    } else {
                        String s1 = StringUtil.nullToEmpty(account.branchName);
                        // Takes the last four characters of the card number, so it needs at least
                        // four. For example, "6222001234" gives "1234"; a shorter string throws
                        // StringIndexOutOfBoundsException.
                        String s2 = account.account.substring(account.account.length() - 4, account.account.length());
                        String cardInfo = ResourceUtils.getFormattedString(R.string.bank_card_info, s1, s2);
                        BankCardModifyFragment BillRepayModifyFragment = BankCardModifyFragment.newInstance(account.bankId, cardInfo);
                        BillRepayModifyFragment.setChangeListener(changeListener);
                        BillRepayModifyFragment.show(getFragmentManager(), "BankCardModifyFragment");
                    }

                });

    }

    /**
     * Changing the card from the modify dialog opens trade password verification.
     */
    private BankCardModifyFragment.ChangeListener changeListener = new
            BankCardModifyFragment.ChangeListener() {
                @Override
                public void onCardChangeClick() {
                    VerifySixTradePwdActivity.start(context);
                }
            };
}
