/*
 * Runs the screen where a user picks outstanding bills and pays them off early from a bound bank
 * card. Bill data loads on start, and the server clock from that response later decides whether
 * the pay button shows a warning or a confirmation dialog of amounts. Confirming submits the
 * selected invoice ids, then fetches the bank card and routes by the card's flags: a verification
 * page, an upgrade alert or a password popup. A correct password submits the repayment, waits
 * three seconds, polls the order status once and opens a result screen. The adapter in the
 * delegate holds the selection and all sums, and every request reads it.
 */
package com.lorbelia.loan.bill.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.bankcompany.ui.RepayAttentionActivity;
import com.lorbelia.loan.bill.analytics.RepayPointApi;
import com.lorbelia.loan.bill.analytics.vo.PointRepay;
import com.lorbelia.loan.bill.delegate.BillAdvanceDelegate;
import com.lorbelia.loan.bill.fragment.BankCardModifyFragment;
import com.lorbelia.loan.bill.model.BillModel;
import com.lorbelia.loan.bill.model.vo.BillAdvanceNewReq;
import com.lorbelia.loan.bill.model.vo.BillAdvanceNewResp;
import com.lorbelia.loan.bill.model.vo.BillRepayReq;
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
import com.lorbelia.util.ChatLauncher;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.widget.WDAlert;
import com.lorbelia.view.widget.WDButton;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.Flowable;

/**
 * 提前结清
 *
 */
public class BillAdvanceActivity extends BaseActivity<BillAdvanceDelegate> implements BankCardPayPopup.BankInfoClickListener, BankCardPayPopup.PasswordListener, BaseRecyclerAdapter.OnItemClickListener {
    //打点字段
    private String pointCode = PointCodeDicEnum.HKLX_ADVANCE.getCodeValue();
    /**
     * Card returned by loadBankCard; buildRepayRequest, showUpgradeAlert and showBankCardModify
     * dereference it, so they need a successful card query first.
     */
    private BankCardResp.Account bankAccount;
    /**
     * Kept as a field so the button listeners created inside showOverdueSubmitDialog can dismiss
     * the dialog built after them.
     */
    private Dialog overdueDialog;
    private BankCardPayPopup repayPasswordDialog;
    /**
     * Order id from a successful repay response, read by queryRepayStatus three seconds later.
     */
    private String repayOrderId;

    /**
     * Server clock in milliseconds parsed from the last bill response's sysTime, paired with
     * requestTime to estimate current server time.
     */
    private long serverTime;
    /**
     * Local clock at the moment that bill response arrived, so elapsed local time can be added to
     * serverTime.
     */
    private long requestTime;
    /**
     * Null when the screen was opened through start(); loadBillData then sends a request without a
     * product number.
     */
    private String productNo;
    /**
     * Copy of the adapter's selected details, rebuilt on each refreshRepayAmount.
     */
    private List<BillAdvanceNewResp.BillDetail> billDetails = new ArrayList<>();

    /**
     * Opens the screen limited to one product; the extra key must match the one read in
     * onExtrasReady.
     */
    public static void startWithProductNo(Context context, String productNo) {
        Intent intent = new Intent(context, BillAdvanceActivity.class);
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    /**
     * Opens the screen without a product filter, so productNo stays null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BillAdvanceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        // getString gives null when the extra is absent, which loadBillData treats like an empty
        // value.
        productNo = extras.getString("productNo");
    }

    @Override
    protected Class<BillAdvanceDelegate> getDelegateClass() {
        return BillAdvanceDelegate.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // Wires the repay button to onClick, stamps the start time for analytics, prepares the
        // list with this activity as item listener, then starts the bill query.
        BillAdvanceDelegate viewDelegate = delegate;
        viewDelegate.setOnClickListeners(this, R.id.tv_repay);
        //记录开始还款时间
        PointPref.getInstance().recordNow(PointRepay.repayStartTimeKey);
        viewDelegate.initRecyclerView(this);
        loadBillData();
        // helpSpan is a field initialized when the object is built, so it is set by the time this
        // runs.
        delegate.setTipsSpan(helpSpan);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_repay:
                // Estimated server time is now minus requestTime plus serverTime; e.g. serverTime
                // 1,000,000, requestTime 900,000 and now 905,000 give 1,005,000, which the adapter
                // checks against the delegate's begin and end times. A null adapter also leads to
                // the overdue dialog branch.
                if (delegate.adapter != null && delegate.adapter.hasSelectedInRange(System.currentTimeMillis() - requestTime + serverTime, delegate.beginTime, delegate.endTime))
                    showBalanceTips();
                else {
                    showRepayFailure();
                }

                //打点
                RepayPointApi.getInstance().setPointClickRepay(true, pointCode, productNo);
                break;
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Type 2 rows are skipped; every other row opens the record detail for its loan apply id.
        int type = adapter.getItemViewType(position);
        if (type != 2) {//类型为2的条目不可点击
            // The adapter position indexes delegate.billDetails directly, so the list and adapter
            // must stay aligned one to one.
            BillAdvanceNewResp.BillDetail billDetail = delegate.billDetails.get(position);
            LoanRecordDetailActivity.start(context, billDetail.loanApplyId, productNo);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onMessageEvent(DataResult event) {
        // The base class handles the event first; only codes 100900 and 100700 are handled here.
        super.onMessageEvent(event);
        switch (event.code) {
            case 100900:
                // Code 100900 reloads the bills and zeroes the total and disables the button until
                // a new selection raises it through refreshRepayAmount.
                loadBillData();
                delegate.totalAmountView.setText(getString(R.string.format_yuan, "0"));
                delegate.repayButton.setEnabled(false);
                break;
            case 100700:
                // After 300 ms, a new popup is built from the current bankAccount and the
                // adapter's amount, replacing any earlier popup reference.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        repayPasswordDialog = new BankCardPayPopup(BillAdvanceActivity.this, bankAccount, BillAdvanceActivity.this, BillAdvanceActivity.this);
                        //刷新银行卡信息
                        repayPasswordDialog.updateBankInfo(bankAccount, delegate.adapter.sumTotalRepayAmounts());
                        repayPasswordDialog.showAtBottom(delegate.totalAmountView);
                    }
                }, 300);
                break;
        }
    }

    /**
     * 加载账单数据
     */
    private void loadBillData() {
        // The loading indicator is cleared in the response handler; the subscription ends on
        // DESTROY, so no callback touches a destroyed screen.
        showDefaultLoading();
        BillAdvanceNewReq billAdvanceNewReq = TextUtils.isEmpty(productNo) ? new BillAdvanceNewReq() : new BillAdvanceNewReq(productNo);
        BillModel billModel = new BillModel();
        billModel.queryBillAdvance(billAdvanceNewReq).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((BillAdvanceNewResp resp) -> {
            // Both clocks are captured before any result check, so even a failed response resets
            // the time base used by onClick.
            serverTime = StringUtil.parseLongOrZero(resp.sysTime);
            requestTime = System.currentTimeMillis();

            dismissDialog();
            if (resp.success) {
                // A successful response with no data leaves the list as it was, without an error
                // message.
                if (resp.data == null) {
                    return;
                }

                delegate.bindData(resp);
            } else {
                // A TRAIL_FAIL error shows a refresh notice; confirming posts code 3000 on the
                // event bus and then closes this screen.
                if (TextUtils.equals(resp.errCode, ResponseCode.TRAIL_FAIL.errCode)) {
                    showConfirmAlert(getString(R.string.bill_refresh_tips), getString(R.string.action_sure), new WDAlert.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            EventBus.getDefault().post(new DataResult<>(3000));
                            finish();
                        }
                    });
                } else {
                    showMessage(resp.errMsg);
                }
            }
        });
    }

    /**
     * 请求银行卡信息
     */
    private void loadBankCard() {
        // Requests the card with argument 1; the loading shown here is dismissed as soon as the
        // response arrives, before any routing.
        showDefaultLoading();
        BankCardReq bankCardReq = new BankCardReq(1);
        BankCardModel bankCardModel = new BankCardModel();
        bankCardModel.queryBankCard(bankCardReq).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<BankCardResp>() {
            @Override
            public void accept(BankCardResp resp) throws Exception {
                dismissDialog();
                if (resp.success) {
                    if (resp.data != null) {
                        bankAccount = resp.data;
                        //执行检测还款条件
                        String repayAmount = delegate.adapter.sumTotalRepayAmounts();
                        checkRepayConditions(resp, repayAmount);
                    } else {
                        showMessage(getString(R.string.account_error));
                    }
                } else {
                    showMessage(resp.errMsg);
                }
            }
        });
    }

    /**
     * Shown when the card uses agreement pay; confirming opens trade password verification
     * carrying the current card's account, branch, mobile and agreement flag.
     */
    public void showUpgradeAlert() {
        showConfirmAlert("支付系统升级，您需重新进行银行卡认证，认证通过后可正常进行还款。", "前往认证", new WDAlert.OnConfirmListener() {
            @Override
            public void onConfirm() {
                VerifySixTradePwdActivity.startWithCardInfo(BillAdvanceActivity.this, bankAccount.account, bankAccount.branchName, bankAccount.relationMobile, bankAccount.agreementPay);
            }
        });
    }

    /**
     * 检测当前还款条件是否满足，满足是打开输入密码框，否则弹窗
     *
     * @param resp
     */
    private void checkRepayConditions(BankCardResp resp, String amountText) {
        // Routing: with bank repay open and a supported bank, an amount above the limit goes to
        // the verification page with type "1", otherwise to the upgrade alert or password popup;
        // an unsupported bank goes there with type "2"; with bank repay closed only the agreement
        // flag decides.
        if (resp.data.isBankRepayOpen) {
            if (resp.data.isSupportBank) {
                // Both sides are cut to whole units by longValue before comparing, so 5000.80
                // against a limit of 5000.00 compares 5000 with 5000 and is not above the limit.
                if (StringUtil.parseBigDecimal(amountText).longValue() > StringUtil.parseBigDecimal(resp.data.limitAmount).longValue()) {
                    //跳转到认证提交页面
                    RepayAttentionActivity.start(this, "1", buildRepayRequest("", true));
                } else {
                    if (resp.data.agreementPay) {
                        showUpgradeAlert();
                    } else {
                        // Each time this branch runs it creates a new popup, and the field then
                        // points to it for later clearPassword and dismiss calls.
                        repayPasswordDialog = new BankCardPayPopup(((Activity) context), bankAccount, BillAdvanceActivity.this, BillAdvanceActivity.this);
                        //刷新银行卡信息
                        repayPasswordDialog.updateBankInfo(bankAccount, amountText);
                        repayPasswordDialog.showAtBottom(delegate.totalAmountView);
                    }
                }
            } else {//跳转到认证提交页面
                RepayAttentionActivity.start(this, "2", buildRepayRequest("", true));
            }
        } else {
            if (resp.data.agreementPay) {
                showUpgradeAlert();
            } else {
                // Same popup setup as the supported-bank branch, used when bank repay is closed
                // and agreement pay is off.
                repayPasswordDialog = new BankCardPayPopup(((Activity) context), bankAccount, BillAdvanceActivity.this, BillAdvanceActivity.this);
                //刷新银行卡信息
                repayPasswordDialog.updateBankInfo(bankAccount, amountText);
                repayPasswordDialog.showAtBottom(delegate.totalAmountView);
            }
        }
    }

    /**
     * 显示欠款提示对话框
     */
    private void showBalanceTips() {
        // Null listener, so confirming only closes the alert and nothing is submitted.
        showConfirmAlert(ResourceUtils.getString(R.string.bill_balance_tips), ResourceUtils.getString(R.string.btn_confirm), null);
    }

    /**
     * Sends the selected invoice ids first; only when that succeeds does the card query and
     * condition check run. No loading indicator is shown for this call.
     */
    private void submitInvoiceRepay() {
        BillModel billModel = new BillModel();
        billModel.queryInvoiceRepay(new InvocieRepayReq(delegate.adapter.selectedInvoiceIds))
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((InvocieRepayResp resp) -> {
            if (resp.success) {
                loadBankCard();
            } else {
                showConfirmAlert(resp.errMsg, ResourceUtils.getString(R.string.btn_i_know), null);
            }
        });
    }

    /**
     * Every amount comes from the adapter's current selection at call time, so changing the
     * selection between steps changes the request.
     */
    private BillRepayReq buildRepayRequest(String password, boolean isOpenBank) {
        BillRepayReq repayReq = new BillRepayReq("1");
        repayReq.setTradePwd(password);
        repayReq.setLoanInvoiceIds(delegate.adapter.joinSelectedIds());
        //还款总额
        repayReq.setRepayAmount(delegate.adapter.sumRepayAmounts());
        //本金总额
        repayReq.setRepayPrincipalAmount(delegate.adapter.sumPrincipalAmounts());
        //服务费利息总额
        repayReq.setRepayFeeAmount(delegate.adapter.sumFeeAmounts());
        repayReq.setPersonAccountName(bankAccount.branchName);
        // The account field takes the card's resource id, not its account number.
        repayReq.setPersonAccount(bankAccount.resourceId);
        repayReq.setTrialAmount(delegate.adapter.sumRepayAmounts());
        repayReq.setBankRepay(isOpenBank);
        return repayReq;
    }

    /**
     * 提交验证密码
     *
     * @param tradePwd 交易密码
     */
    private void submitRepay(String tradePwd) {
        // The loading stays up on success until queryRepayStatus dismisses it, covering the
        // three-second wait.
        showLoading(getString(R.string.toast_repaying));
        BillModel billModel = new BillModel();
        billModel.repay(buildRepayRequest(tradePwd, false)).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<RepayResp>() {
            @Override
            public void accept(RepayResp resp) throws Exception {
                //打点交易密码是否填写正确
                RepayPointApi.getInstance().setPointInuptTradePasswd(resp.success);
                if (resp.success) {
                    /**还款发起*/
                    RepayPointApi.getInstance().setPointRepaySubmit(delegate.adapter.joinSelectedIds(),
                            delegate.adapter.selectedInvoiceIds.size(), pointCode, bankAccount,
                            delegate.adapter.daysSinceLastRepay(), delegate.adapter.sumRepayAmounts(), delegate.adapter.sumRepayAmounts());

                    // Assumes resp.data is present on success; the order id must be set before the
                    // timer fires queryRepayStatus.
                    repayOrderId = resp.data.orderId;

                    // One status check after a three-second delay; the timer is bound to DESTROY,
                    // so leaving the screen cancels the check.
                    Flowable.timer(3L, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            queryRepayStatus();
                        }
                    });
                } else {
                    dismissDialog();
                    // The typed password is wiped on every failure, so a retry starts from an
                    // empty field.
                    repayPasswordDialog.clearPassword();
                    if (TextUtils.equals(resp.errCode, ResponseCode.PWD_ERROR.errCode)) {
                        // An error count of 1 offers retry or the forgot-password flow; 0 offers a
                        // confirm that closes the popup, BillActivity and this screen; any other
                        // count is formatted into the message.
                        if (resp.data.pwdErrorCount == 1) {
                            String message2 = getString(R.string.traderpwd_error_tips3);
                            showAlert(null, message2, getString(R.string.btn_retry), null,
                                    getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                        @Override
                                        public void onNegative() {
                                            // Forgot password starts the interactive flow with an
                                            // empty product and channel "3", the same call used by
                                            // every forgot-password button here.
                                            InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                        }
                                    });
                        } else if (resp.data.pwdErrorCount == 0) {
                            String message = getString(R.string.traderpwd_error_tips4);
                            showAlert(null, message, getString(R.string.action_confirm),
                                    new WDAlert.OnConfirmListener() {//确定
                                        @Override
                                        public void onConfirm() {
                                            repayPasswordDialog.dismissPopup();
                                            AppManager.getInstance().finishActivity(BillActivity.class);
                                            finish();
                                        }
                                    }, getString(R.string.alert_forget_pwd),
                                    new WDAlert.OnNegativeListener() {//忘记
                                        @Override
                                        public void onNegative() {
                                            InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                        }
                                    });
                        } else {
                            String message1 = getString(R.string.traderpwd_error_tips2, resp.data.pwdErrorCount);
                            showAlert(null, message1, getString(R.string.btn_retry), null,
                                    getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                        @Override
                                        public void onNegative() {
                                            InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                        }
                                    });
                        }
                    } else {
                        // A frozen account shows the same message and buttons as the zero-count
                        // password case.
                        if (TextUtils.equals(resp.errCode, ResponseCode.ACCOUNT_FREEZING.errCode)) {
                            //冻结
                            String message = getString(R.string.traderpwd_error_tips4);
                            showAlert(null, message, getString(R.string.action_confirm),
                                    new WDAlert.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            repayPasswordDialog.dismissPopup();
                                            AppManager.getInstance().finishActivity(BillActivity.class);
                                            finish();
                                        }
                                    }, getString(R.string.alert_forget_pwd),
                                    new WDAlert.OnNegativeListener() {
                                        @Override
                                        public void onNegative() {
                                            InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                        }
                                    });
                        } else {
                            // Any other error shows the server message; confirming closes the
                            // password popup.
                            showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm), new WDAlert.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    repayPasswordDialog.dismissPopup();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPasswordEntered(String password) {
        // Callback from the password popup; each entry starts a full repay submission.
        submitRepay(password);
    }

    /**
     * Called to sync the footer with the selection: a total of "0.00" compares equal to zero, so
     * the footer shows 0 and the button is disabled.
     */
    public void refreshRepayAmount() {
        if (StringUtil.parseBigDecimal(delegate.adapter.sumRepayAmounts()).compareTo(new BigDecimal(0)) > 0) {//大于0，显示金额
            delegate.totalAmountView.setText(getString(R.string.format_yuan, StringUtil.formatMoney(delegate.adapter.sumRepayAmounts())));
            delegate.repayButton.setEnabled(true);
        } else {
            delegate.totalAmountView.setText(getString(R.string.format_yuan, "0"));
            delegate.repayButton.setEnabled(false);
        }

        // The list is cleared before copying, so repeated refreshes never duplicate entries from
        // the adapter.
        billDetails.clear();
        billDetails.addAll(delegate.adapter.getSelectedDetails());
    }

    private void showRepayFailure() {
        // Arguments map by position to showOverdueSubmitDialog's parameters: principal to
        // repayCustom, interests to repayServiceFee, repayment fees to repayInterest, fees to
        // repayPunishMoney.
        showOverdueSubmitDialog(delegate.adapter.sumRepayAmounts(), delegate.adapter.sumPrincipalAmounts(), delegate.adapter.sumInterests(), delegate.adapter.sumRepaymentFees(), delegate.adapter.sumFees());
    }

    /**
     * 到后台查询还款状态
     */
    private void queryRepayStatus() {
        // Reads repayOrderId, so it must run only after submitRepay stored it.
        BillModel billModel = new BillModel();
        RepayStausReq repayStausReq = new RepayStausReq(repayOrderId);
        billModel.queryRepayStatus(repayStausReq).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<RepayStatusResp>() {
            @Override
            public void accept(RepayStatusResp resp) throws Exception {
                dismissDialog();
                // No data or an empty status leaves the popup open with no message, though the
                // loading is dismissed.
                if (Validator.isNull(resp.data) || TextUtils.isEmpty(resp.data.orderStatus)) return;
                String result = resp.data.orderStatus;
                // Status "66" passes the amount to the result screen; "64" and "67" show the
                // server error; any other non-empty status opens the result screen with "1".
                if (TextUtils.equals(result, "66"))
                    openRepayResult(result);
                else if (TextUtils.equals(result, "64") || TextUtils.equals(result, "67"))
                    showRepayStatusError(resp);
                else openRepayResult("1");
            }
        });
    }

    private void openRepayResult(String orderStatus) {
        // The popup is closed before the result screen starts and this screen finishes, so nothing
        // stays attached to a finished activity.
        repayPasswordDialog.dismissPopup();
        if (TextUtils.equals(orderStatus, "66"))
            RepayResultActivity.start(context, orderStatus, delegate.adapter.sumRepayAmounts());
        else
            RepayResultActivity.start(context, orderStatus);
        finish();
    }

    private void showRepayStatusError(RepayStatusResp resp) {
        // The popup is closed right away; the alert's confirm calls dismissPopup again on the same
        // popup.
        repayPasswordDialog.dismissPopup();
        showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm), new WDAlert.OnConfirmListener() {
            @Override
            public void onConfirm() {
                repayPasswordDialog.dismissPopup();
            }
        });
    }

    @Override
    public void onBankInfoClick() {
        // Triggered from the bank info area of the password popup.
        showBankCardModify();
    }

    /**
     * Changing the card from the modify fragment goes straight to trade password verification.
     */
    private BankCardModifyFragment.ChangeListener bankCardModifyCallback = new BankCardModifyFragment.ChangeListener() {

        @Override
        public void onCardChangeClick() {
            VerifySixTradePwdActivity.start(context);
        }
    };

    /**
     * 显示变更银行卡
     */
    private void showBankCardModify() {
        // Checks whether a loan is under review before allowing a card change.
        showDefaultLoading();
        CreditRepository creditRepository = new CreditRepository();
        creditRepository.queryPersonalData(new PersonalDataQueryReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((PersonalDataResp resp) -> {
            dismissDialog();
            // Null data shows nothing, even on failure, since the success check sits inside this
            // test.
            if (resp.data != null) {
                if (resp.success) {
                    // Flag "1" blocks changes while a loan is under review.
                    if (TextUtils.equals(resp.data.ifExamingLoan, "1")) {
                        showConfirmAlert(getString(R.string.forbid_modify_when_withdraw), ResourceUtils.getString(R.string.btn_sure), null);
                    } else {//可以修改银行卡了，数据修改监听回调
                        // The title uses the last four characters of the account; e.g.
                        // "6222020200001234" gives "1234". The account must have at least four
                        // characters or substring throws.
                        String title = ResourceUtils.getFormattedString(R.string.bank_card_info, StringUtil.nullToEmpty(bankAccount.branchName), bankAccount.account.substring(bankAccount.account.length() - 4, bankAccount.account.length()));
                        // The fragment gets the card's bank id with the title and reports card
                        // change clicks to bankCardModifyCallback.
                        BankCardModifyFragment fragment = BankCardModifyFragment.newInstance(bankAccount.bankId, title);
                        fragment.setChangeListener(bankCardModifyCallback);
                        fragment.show(getFragmentManager(), "BankCardModifyFragment");
                    }
                } else {
                    showMessage(resp.errMsg);
                }
            }
        });
    }


    /**
     * 显示逾期提交提示框
     */
    public void showOverdueSubmitDialog(String repayAmount, String repayCustom, String repayServiceFee, String repayInterest, String repayPunishMoney) {
        // Confirmation dialog listing the total, principal, service fee and penalty rows, in the
        // AlertBill style.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertBill);
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_alert_bill_overdue_submit, null);
        final TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
        TextView tvCustom = (TextView) contentView.findViewById(R.id.tv_principal);
        TextView tvServiceFee = (TextView) contentView.findViewById(R.id.tv_serviceFee);
        TextView tvInterest = (TextView) contentView.findViewById(R.id.tv_penalty);
        // The total row uses its own format string; the other rows use the plain yuan format.
        tvAmount.setText(ResourceUtils.getFormattedString(R.string.overdue_advance_repay_dollar, StringUtil.formatMoney(repayAmount)));
        tvCustom.setText(context.getString(R.string.format_yuan, StringUtil.formatMoney(repayCustom)));
        // The service fee row adds two inputs; from showRepayFailure that is the repayment fees
        // plus the interests, e.g. 12.50 and 7.50 show as 20.
        tvServiceFee.setText(context.getString(R.string.format_yuan, StringUtil.formatMoney(StringUtil.sumStrings(new String[]{repayInterest, repayServiceFee}).toString())));
        // The penalty row shows repayPunishMoney, which showRepayFailure fills with the fee sum.
        tvInterest.setText(context.getString(R.string.format_yuan, StringUtil.formatMoney(repayPunishMoney)));
        WDButton btnLeft = (WDButton) contentView.findViewById(R.id.btn_left);
        WDButton btnRigth = (WDButton) contentView.findViewById(R.id.btn_right);

        // The left button only dismisses; no request is sent.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overdueDialog.dismiss();
            }
        });

        // The right button dismisses first and then starts the invoice repay, which leads to the
        // card query.
        btnRigth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overdueDialog.dismiss();
                //去支付
                submitInvoiceRepay();
            }
        });

        dialog.setView(contentView);
        overdueDialog = dialog.create();
        // Touching outside does not close it, so one of the two buttons must be used.
        overdueDialog.setCanceledOnTouchOutside(false);
        overdueDialog.show();
    }

    /**
     * Span for the tips text: tapping it opens customer chat, and the underline is turned off for
     * its style.
     */
    ClickableSpan helpSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            ChatLauncher.startChat(BillAdvanceActivity.this);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };
}
