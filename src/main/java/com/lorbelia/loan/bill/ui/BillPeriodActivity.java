/*
 * Shows the user's pending installment bills for one product and runs the repayment flow when the
 * repay button is pressed. A press starts a chain of server calls, each begun from the success
 * callback of the one before: invoice confirmation, repay check, trial calculation and bank card
 * query. The chain ends in the card payment popup, a bank-repay attention page or a
 * re-verification alert. The password typed into the popup triggers submitRepay, which waits three
 * seconds, queries the order status once and then opens RepayResultActivity. Fields carry state
 * along the chain (trial amounts, the bound card account, the popup and the order id), and every
 * request is bound to end when the activity is destroyed.
 */
package com.lorbelia.loan.bill.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.lorbelia.loan.bill.delegate.BillPeriodDelegate;
import com.lorbelia.loan.bill.fragment.BankCardModifyFragment;
import com.lorbelia.loan.bill.model.BillModel;
import com.lorbelia.loan.bill.model.vo.BillExistPeriodReq;
import com.lorbelia.loan.bill.model.vo.BillExistPeriodResp;
import com.lorbelia.loan.bill.model.vo.BillPeriodNewReq;
import com.lorbelia.loan.bill.model.vo.BillPeriodNewResp;
import com.lorbelia.loan.bill.model.vo.BillRepayReq;
import com.lorbelia.loan.bill.model.vo.BillTrialReq;
import com.lorbelia.loan.bill.model.vo.BillTrialResp;
import com.lorbelia.loan.bill.model.vo.CheckRepayReq;
import com.lorbelia.loan.bill.model.vo.CheckRepayResp;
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
import com.lorbelia.loan.record.ui.RecordActivity;
import com.lorbelia.loan.user.setting.security.ui.VerifySixTradePwdActivity;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 还款订单页面
 */
public class BillPeriodActivity extends BaseActivity<BillPeriodDelegate> implements BankCardPayPopup.BankInfoClickListener,
        BankCardPayPopup.PasswordListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Payment popup, created only in routeRepayByCard or after the 100700 event; submitRepay,
     * openResultPage and showRepayStatusError later clear or close it, so those paths assume a
     * popup was shown first.
     */
    private BankCardPayPopup paymentDialog;
    /**
     * 是否首次显示页面
     */
    private boolean firstResume = true;
    /**
     * 预估费用
     */
    private String repayAmount, repayPrincipalAmount, repayFeeAmount;
    /**
     * Card bound to the account, set by queryBankCard before the popup is built; buildRepayReq,
     * the upgrade alert and showBankCardModify read its fields, so they depend on that query
     * having succeeded.
     */
    private BankCardResp.Account account;
    /**
     * Order id returned by a successful submitRepay and sent in the single status query that
     * follows it.
     */
    private String orderId;
    /**
     * Intent extra from start; an empty value makes loadBillPeriod send the request built without
     * a product, and the value also goes to analytics and to the record detail page.
     */
    private String productNo;
    /**
     * When true, the repay button only shows the overdue alert and never starts the repayment
     * chain.
     */
    private boolean isOverdue;
    /**
     * Day count kept as text; it is parsed with parseIntOrZero only for the submit analytics
     * event, so an empty or non-numeric value counts as 0.
     */
    private String downDay;
    /**
     * 服务器时间
     */
    private long serverTime;
    /**
     * 本地发起请求时间
     */
    private long requestTime;
    /**
     * 埋点标题字段
     */
    private String pointCode = PointCodeDicEnum.HKLX_PERIOD.getCodeValue();

    /**
     * 激活银行卡接口回调
     */
    private BankCardModifyFragment.ChangeListener verifyListener = new BankCardModifyFragment.ChangeListener() {
        // Called by BankCardModifyFragment when the user picks the change action; it only starts
        // the verification screen and changes nothing on this page.
        @Override
        public void onCardChangeClick() {
            // 激活
            VerifySixTradePwdActivity.start(context);
        }
    };

    /**
     * @param context   context
     * @param productNo 产品
     * @param isOverdue 是否逾期
     * @param downDay   天数
     */
    public static void start(Context context, String productNo, boolean isOverdue, String downDay) {
        // These extra keys must match the ones read in initData; downDay travels as a String, not
        // a number.
        Intent intent = new Intent(context, BillPeriodActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("isOverdue", isOverdue);
        intent.putExtra("downDay", downDay);
        context.startActivity(intent);
    }

    @Override
    protected Class<BillPeriodDelegate> getDelegateClass() {
        return BillPeriodDelegate.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first list comes from the load in initData, so only later resumes, such as coming
        // back from the record screens, reload; the flag is cleared after the first pass.
        if (!firstResume) {
            // 非首次显示时刷新列表
            loadBillPeriod();
        }
        firstResume = false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_checkPlan:
                // 查看已还账单
                RecordActivity.start(this, 1);
                break;
            case R.id.btn_repayNow:
                // Checks run in a fixed order: overdue wins over a repayment in progress, which
                // wins over the channel-two window, and only after all three pass does the left
                // amount decide whether the chain starts. Both blocked cases still send a failed
                // click event.
                if (isOverdue) {
                    // 逾期
                    // 埋点
                    RepayPointApi.getInstance().setPointClickRepay(false, pointCode, productNo);
                    showConfirmAlert(ResourceUtils.getString(R.string.repay_overdue_tips), ResourceUtils.getString(R.string.btn_sure), null);
                } else if (delegate.repaying) {
                    // 埋点
                    RepayPointApi.getInstance().setPointClickRepay(false, pointCode, productNo);
                    showConfirmAlert(getString(R.string.bill_repaying_tips), getString(R.string.action_sure), null);
                } else {
                    // Estimates the current server time as the last server timestamp plus the
                    // local time elapsed since that response. For example, sysTime 1,000,000
                    // received at local time 5,000, with local time now 65,000, gives 1,060,000 to
                    // the delegate. serverTime is 0 when sysTime was missing or could not be
                    // parsed.
                    if (delegate.hasFundChannelTwo
                            && delegate.isInPeriod(System.currentTimeMillis() - requestTime + serverTime)) {
                        //判断是否渠道2且在还款期间
                        showBalanceTips();
                    } else {
                        //立即还款
                        if (StringUtil.parseBigDecimal(delegate.getLeftAmountText()).floatValue() > 0) {
                            //确认待还期数
                            requestInvoiceRepay();
                        } else {
                            // Reached when the left amount parses to zero or less, for example
                            // "0.00", so nothing is sent to the server.
                            showConfirmAlert(ResourceUtils.getString(R.string.bill_no_repay), ResourceUtils.getString(R.string.btn_sure), null);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Extras are read without null checks, so the page has to be opened through start; the
        // current time is recorded under PointRepay.repayStartTimeKey before the first load.
        productNo = getIntent().getExtras().getString("productNo");
        isOverdue = getIntent().getExtras().getBoolean("isOverdue");
        downDay = getIntent().getExtras().getString("downDay");
        PointPref.getInstance().recordNow(PointRepay.repayStartTimeKey);
        loadBillPeriod();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Only rows of view type 0 open details, and the adapter position is used directly as the
        // index into delegate.repayPlans, so those rows must line up one-to-one with that list.
        if (adapter.getItemViewType(position) == 0) {
            // 申请编号
            LoanRecordDetailActivity.start(context, delegate.repayPlans.get(position).loanApplyId, productNo);
        }
    }

    @Subscribe
    public void onMessageEvent(DataResult event) {
        super.onMessageEvent(event);
        // Code 100900 reloads the bills. Code 100700 rebuilds the popup 300 ms later on a new
        // Handler, using the account cached by the last card query and the current left amount.
        // Other codes do nothing here beyond the base call.
        switch (event.code) {
            case 100900:
                loadBillPeriod();
                break;
            case 100700:
                // 卡片激活后展示支付弹窗
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 展示支付弹窗
                        paymentDialog = new BankCardPayPopup(BillPeriodActivity.this, account, BillPeriodActivity.this, BillPeriodActivity.this);
                        paymentDialog.updateBankInfo(account, delegate.getLeftAmountText());
                        paymentDialog.showAtBottom(delegate.totalAmount);
                    }
                }, 300);
                break;
            default:
                break;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // network
    // ///////////////////////////////////////////////////////////////////////////
    private void loadBillPeriod() {
        // Shows the loading dialog, which the callback dismisses before branching. Each response
        // sets serverTime and requestTime together, which keeps the server-clock estimate in
        // onClick consistent. An empty list falls through to loadExistPeriod to pick the empty
        // state; otherwise the delegate binds the list and the repay button is wired.
        showDefaultLoading();
        // A null or empty productNo sends the request built without a product number.
        BillPeriodNewReq repReq = TextUtils.isEmpty(productNo) ? new BillPeriodNewReq() : new BillPeriodNewReq(productNo);
        new BillModel().queryBillPeriod(repReq)
                .compose(this.<BillPeriodNewResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resp -> {
                    dismissDialog();
                    serverTime = StringUtil.parseLongOrZero(resp.sysTime);
                    requestTime = System.currentTimeMillis();
                    if (!resp.success) {
                        showMessage(resp.errMsg);
                    } else if (null == resp || null == resp.data || resp.data.list.isEmpty()) {
                        loadExistPeriod();
                    } else {
                        // Only the repay button is wired in this state; the check-plan link is
                        // wired only in the paid-off state.
                        delegate.bindData(resp, this);
                        delegate.setOnClickListeners(this, R.id.btn_repayNow);
                    }
                });
    }


    /**
     * 无待还账单时查询账单状态
     */
    private void loadExistPeriod() {
        // Runs only after the bill list came back empty, under the loading dialog opened by
        // loadBillPeriod, which it dismisses. boolCode "1" shows the paid-off view with its
        // check-plan link wired; missing data or any other code shows the no-bill view.
        BillExistPeriodReq repReq = new BillExistPeriodReq();
        new BillModel().queryExistPeriod(repReq)
                .compose(this.<BillExistPeriodResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BillExistPeriodResp>() {
                    @Override
                    public void accept(BillExistPeriodResp resp) throws Exception {
                        handleExistPeriod(resp);
                    }

                    public void handleExistPeriod(BillExistPeriodResp resp) throws Exception {
                        dismissDialog();
                        if (!resp.success) {
                            showMessage(resp.errMsg);
                        } else if (null == resp.data) {
                            delegate.showNoBill();
                        } else if (TextUtils.equals(resp.data.boolCode, "1")) {
                            delegate.showPayoff();
                            delegate.setOnClickListeners(BillPeriodActivity.this, R.id.tv_checkPlan);
                        } else {
                            delegate.showNoBill();
                        }
                    }
                });
    }

    /**
     * 请求用户确认待还期数(类似提交订单)
     */
    private void requestInvoiceRepay() {
        // First step of the repay chain, started from onClick; no loading dialog is shown here,
        // and checkRepay opens one on success. A failure ends the chain with the server message in
        // an alert.
        BillModel billModel = new BillModel();
        InvocieRepayReq req = new InvocieRepayReq(delegate.loanInvoiceIds);
        billModel.queryInvoiceRepay(req)
                .compose(this.<InvocieRepayResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resp -> {
                    if (resp.success) {
                        checkRepay();
                    } else {
                        showConfirmAlert(resp.errMsg, ResourceUtils.getString(R.string.btn_i_know), null);
                    }
                });
    }

    /**
     * 提交还款
     *
     * @param tradePwd 支付密码
     */
    private void submitRepay(String tradePwd) {
        // On success the loading dialog stays up until handleRepayStatus dismisses it about three
        // seconds later. On failure it is dismissed at once and the popup's password is cleared so
        // the user can enter it again.
        showLoading(getString(R.string.toast_repaying));
        new BillModel().repay(buildRepayReq(tradePwd, false))
                .compose(this.<RepayResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<RepayResp>() {
                    @Override
                    public void accept(RepayResp resp) throws Exception {
                        handleRepayResult(resp);
                    }

                    public void handleRepayResult(RepayResp resp) throws Exception {

                        // 还款输入密码
                        RepayPointApi.getInstance().setPointInuptTradePasswd(resp.success);

                        // Success logs the submit event with both amount arguments set to the
                        // trial repayAmount, stores the order id and schedules one status query
                        // after 3 seconds. The timer is also bound to destroy, so leaving the page
                        // drops the query.
                        if (resp.success) {
                            RepayPointApi.getInstance().setPointRepaySubmit(delegate.getLoanInvoiceIds(),
                                    delegate.repayPlans.size(), pointCode, account,
                                    StringUtil.parseIntOrZero(downDay), repayAmount, repayAmount);
                            //提交还款成功后，更新订单id
                            orderId = resp.data.orderId;
                            Flowable.timer(3, TimeUnit.SECONDS)
                                    .compose(BillPeriodActivity.this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long tick) throws Exception {
                                            handleTimeout(tick);
                                        }

                                        public void handleTimeout(Long tick) throws Exception {
                                            queryRepayStatus();
                                        }
                                    });
                        } else {
                            dismissDialog();
                            paymentDialog.clearPassword();
                            // Password errors branch on pwdErrorCount: 1 shows the tips3 text with
                            // a retry button, 0 is handled like a frozen account, and any other
                            // count is formatted into the tips2 text (3 gives tips2 with 3). Every
                            // password alert offers a forget-password action that opens
                            // InteractiveStartActivity.
                            if (TextUtils.equals(resp.errCode, ResponseCode.PWD_ERROR.errCode)) {
                                // 交易密码错误
                                if (resp.data.pwdErrorCount == 1) {
                                    String content3 = getString(R.string.traderpwd_error_tips3);
                                    showAlert(null, content3, getString(R.string.btn_retry), null,
                                            getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                                @Override
                                                public void onNegative() {
                                                    InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                                }
                                            });

                                } else if (resp.data.pwdErrorCount == 0) {
                                    // 账号冻结
                                    String content4 = getString(R.string.traderpwd_error_tips4);
                                    // Confirming closes the popup, this page and any open
                                    // BillActivity, taking the user out of both bill screens.
                                    showAlert(null, content4, getString(R.string.action_confirm),
                                            new WDAlert.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // 关闭账单页面
                                                    paymentDialog.dismissPopup();
                                                    finish();
                                                    AppManager.getInstance().finishActivity(BillActivity.class);
                                                }
                                            }, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                                @Override
                                                public void onNegative() {
                                                    InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                                }
                                            });
                                } else {
                                    // 密码错误，提示错误次数
                                    String content2 = getString(R.string.traderpwd_error_tips2, resp.data.pwdErrorCount);
                                    showAlert(null, content2, getString(R.string.btn_retry), null,
                                            getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                                @Override
                                                public void onNegative() {
                                                    InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                                }
                                            });
                                }
                            } else if (TextUtils.equals(resp.errCode,
                                    ResponseCode.ACCOUNT_FREEZING.errCode)) {
                                // 账号冻结
                                String content4 = getString(R.string.traderpwd_error_tips4);
                                // Same alert and actions as the zero-count case above, reached
                                // through the separate ACCOUNT_FREEZING code.
                                showAlert(null, content4, getString(R.string.action_confirm),
                                        new WDAlert.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // 关闭账单页面
                                                paymentDialog.dismissPopup();
                                                finish();
                                                AppManager.getInstance().finishActivity(BillActivity.class);
                                            }
                                        }, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                            @Override
                                            public void onNegative() {
                                                InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                            }
                                        });
                            } else {
                                // Any other failure only closes the popup on confirm, and the bill
                                // list stays as it was.
                                showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm),
                                        new WDAlert.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // 关闭支付弹窗
                                                paymentDialog.dismissPopup();
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    // ///////////////////////////////////////////////////////////////////////////
    // logic
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * 查询银行卡信息
     */
    private void queryBankCard() {
        // 查询账户绑定的银行卡
        new BankCardModel().queryBankCard(new BankCardReq(1))
                .compose(BillPeriodActivity.this.<BankCardResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BankCardResp>() {
                    @Override
                    public void accept(BankCardResp resp) throws Exception {
                        handleBankCardResult(resp);
                    }

                    // Needs a successful response with data. The account is cached for the popup,
                    // buildRepayReq and the card-change flow, and then the card flags are routed
                    // together with the left amount as displayed. Null data or a failed response
                    // only shows a message and ends the chain.
                    public void handleBankCardResult(BankCardResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            if (null != resp.data) {
                                account = resp.data;
                                final String amount = delegate.getLeftAmountText();
                                routeRepayByCard(resp, amount);
                            } else {
                                // 用户账户信息缺失或失效，请核实
                                showMessage(getString(R.string.account_error));
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * Shown when the card has agreementPay set; confirming opens VerifySixTradePwdActivity with
     * the cached card's number, branch name, mobile and agreementPay flag, so account must already
     * be set.
     */
    public void showUpgradeVerifyAlert(){
        String upgradeVerifyMsg = "支付系统升级，您需重新进行银行卡认证，认证通过后可正常进行还款。";

        String rightBtn = "前往认证";

        showConfirmAlert(upgradeVerifyMsg, rightBtn, new WDAlert.OnConfirmListener() {
            @Override
            public void onConfirm() {
                VerifySixTradePwdActivity.startWithCardInfo(BillPeriodActivity.this,
                        account.account,
                        account.branchName,
                        account.relationMobile,
                        account.agreementPay);
            }
        });
    }

    /**
     * 根据卡片信息路由还款操作
     *
     * @param resp   银行卡信息
     * @param amount 待还金额
     */
    private void routeRepayByCard(BankCardResp resp, String amount) {

        // With bank repay open and the bank supported, an amount at or above limitAmount goes to
        // RepayAttentionActivity with type "1": for example, "5000.00" against a limit of "5000"
        // compares as 0 and routes there. Smaller amounts get the popup or the upgrade alert. With
        // the bank unsupported the attention page gets type "2". With bank repay closed, the limit
        // is never checked.
        if (resp.data.isBankRepayOpen) {
            // 已开启银行还款
            if (resp.data.isSupportBank) {
                // 支持该银行
                if (StringUtil.parseBigDecimal(amount).compareTo(StringUtil.parseBigDecimal(resp.data.limitAmount)) >= 0) {
                    // 待还金额达到限额
                    RepayAttentionActivity.start(this, "1", buildRepayReq("", true));
                } else {
                    // When agreementPay is set no popup is built and the user is sent to re-verify
                    // instead; the closed-bank branch below does the same.
                    if (resp.data.agreementPay) {
                        showUpgradeVerifyAlert();// 需要重新认证
                    } else {
                        // The popup is rebuilt on each route so it shows the freshly cached
                        // account; updateBankInfo gets the left amount while showAtBottom gets
                        // delegate.totalAmount.
                        paymentDialog = new BankCardPayPopup((Activity) context, account, this, this);
                        paymentDialog.updateBankInfo(account, amount);
                        paymentDialog.showAtBottom(delegate.totalAmount);
                    }
                }
            } else {
                // 不支持该银行
                RepayAttentionActivity.start(this, "2", buildRepayReq("", true));
            }
        } else {
            // 未开启银行还款
            if (resp.data.agreementPay) {
                showUpgradeVerifyAlert();// 需要重新认证
            } else {
                // 展示支付弹窗
                paymentDialog = new BankCardPayPopup((Activity) context, account, this, this);
                paymentDialog.updateBankInfo(account, amount);
                paymentDialog.showAtBottom(delegate.totalAmount);
            }
        }
    }

    /**
     * @param tradePwd 密码
     * @param isBank   是否银行还款
     * @return 还款请求
     */
    private BillRepayReq buildRepayReq(String tradePwd, boolean isBank) {
        // Reads the amounts saved by trialRepay and the cached account, so it is valid only after
        // both trialRepay and queryBankCard succeeded. The bank-repay path passes an empty
        // password and isBank true; the popup path passes the typed password and false.
        BillRepayReq repayReq = new BillRepayReq("0");
        repayReq.setTradePwd(tradePwd);
        repayReq.setLoanInvoiceIds(delegate.getLoanInvoiceIds());
        repayReq.setRepayAmount(repayAmount);
        repayReq.setRepayPrincipalAmount(repayPrincipalAmount);
        repayReq.setRepayFeeAmount(repayFeeAmount);
        repayReq.setPersonAccountName(account.branchName);
        // personAccount is filled from the card's resourceId, not from its account number field.
        repayReq.setPersonAccount(account.resourceId);
        repayReq.setTrialAmount(repayAmount);
        repayReq.setBankRepay(isBank);
        return repayReq;
    }

    /**
     * Called by the popup once a password is complete; each call submits a new repay request.
     */
    @Override
    public void onPasswordEntered(String psw) {
        // 输入完密码提交还款
        submitRepay(psw);
    }

    /**
     * 试算操作
     */
    private void trialRepay() {
        // Runs after checkRepay succeeds, still under its loading dialog. Success stores the three
        // amounts that buildRepayReq and the result page read and continues to queryBankCard,
        // while null data ends the chain quietly. A TRAIL_FAIL error posts DataResult 3000 and
        // closes the page once confirmed; any other error only shows the message.
        BillModel billModel = new BillModel();
        // The trial is requested for the left amount text currently shown by the delegate.
        BillTrialReq trailReq = new BillTrialReq(delegate.getLoanInvoiceIds(), "0", delegate.getLeftAmountText());
        billModel.queryBillTrial(trailReq)
                .compose(this.<BillTrialResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BillTrialResp>() {
                    @Override
                    public void accept(BillTrialResp resp) throws Exception {
                        handleTrialResult(resp);
                    }

                    public void handleTrialResult(BillTrialResp resp) throws Exception {
                        if (resp.success) {
                            if (null == resp.data) {
                                dismissDialog();
                            } else {
                                // 保存试算接口返回的总金额，本金费用
                                repayAmount = resp.data.repayAmount;
                                repayPrincipalAmount = resp.data.repayPrincipalAmount;
                                repayFeeAmount = resp.data.repayFeeAmount;
                                queryBankCard();
                            }
                        } else {
                            dismissDialog();
                            if (TextUtils.equals(resp.errCode, ResponseCode.TRAIL_FAIL.errCode)) {
                                showConfirmAlert(getString(R.string.bill_refresh_tips),
                                        getString(R.string.action_sure),
                                        new WDAlert.OnConfirmListener() {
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
                    }
                });
    }

    /**
     * 余额调整提示
     */
    private void showBalanceTips() {
        // Information only: when this alert shows, the repay chain is not started.
        String content = ResourceUtils.getString(R.string.bill_balance_tips);
        String confirm = ResourceUtils.getString(R.string.btn_confirm);
        showConfirmAlert(content, confirm, null);

    }

    /*
     * 查询确认还款
     */
    private void checkRepay() {
        BillModel billModel = new BillModel();
        // Opens the loading dialog that trialRepay and queryBankCard keep up until the chain ends.
        // The click analytics event is sent as successful as soon as any response arrives, before
        // the result is checked. Error code "9348187" is shown in a modal alert instead of a short
        // message, and null data ends the chain quietly.
        showDefaultLoading();
        CheckRepayReq checkRepayReq = new CheckRepayReq(delegate.getLoanInvoiceIds(), "0");
        billModel.queryCheckRepay(checkRepayReq)
                .compose(BillPeriodActivity.this.<CheckRepayResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CheckRepayResp>() {
                    @Override
                    public void accept(CheckRepayResp resp) throws Exception {
                        handleCheckResult(resp);
                    }

                    public void handleCheckResult(CheckRepayResp resp) throws Exception {

                        // 点击还款埋点
                        RepayPointApi.getInstance().setPointClickRepay(true, pointCode, productNo);

                        if (resp.success) {
                            if (null == resp.data) {
                                dismissDialog();
                            } else {
                                // 查询试算
                                trialRepay();
                            }
                        } else {
                            dismissDialog();
                            if (TextUtils.equals(resp.errCode, "9348187")) {
                                //特殊处理一下,弹框提示
                                showAlert(null, resp.errMsg, getString(R.string.action_confirm),
                                        null, null, null);
                            } else {
                                showMessage(resp.errMsg);
                            }
                        }
                    }
                });
    }


    // ///////////////////////////////////////////////////////////////////////////
    // some logic data process
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * 查询还款的最终状态
     */
    private void queryRepayStatus() {
        // Single query for the order stored by submitRepay, with no retry. Empty data or status
        // only dismisses the loading dialog and leaves the popup open. Status "66" opens the
        // result page with the amount, "64" or "67" show the server message, and any other status
        // opens the result page with "1", which RepayResultActivity shows with its fail layout
        // because it matches neither "66" nor "00".
        new BillModel().queryRepayStatus(new RepayStausReq(orderId))
                .compose(BillPeriodActivity.this.<RepayStatusResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<RepayStatusResp>() {
                    @Override
                    public void accept(RepayStatusResp resp) throws Exception {
                        handleRepayStatus(resp);
                    }

                    public void handleRepayStatus(RepayStatusResp resp) throws Exception {
                        dismissDialog();
                        if (Validator.isNull(resp.data) || TextUtils.isEmpty(resp.data.orderStatus)) return;
                        String orderStatus = resp.data.orderStatus;
                        if (TextUtils.equals(orderStatus, "66")) {
                            openResultPage(orderStatus);
                        } else if (TextUtils.equals(orderStatus, "64")
                                || TextUtils.equals(orderStatus, "67")) {
                            showRepayStatusError(resp);
                        } else {
                            openResultPage("1");
                        }
                    }
                });
    }

    /**
     * 跳转到支付结果页面（成功或者失败）
     *
     * @param orderStatus 支付结果
     */
    private void openResultPage(String orderStatus) {
        // Closes the popup and finishes this page after starting the result screen; only "66"
        // carries repayAmount, the one case where the result screen formats an amount.
        paymentDialog.dismissPopup();
        if (TextUtils.equals(orderStatus, "66")) {
            RepayResultActivity.start(context, orderStatus, repayAmount);
        } else {
            RepayResultActivity.start(context, orderStatus);
        }
        finish();
    }

    /**
     * 处理异常情况
     *
     * @param resp 还款状态
     */
    private void showRepayStatusError(RepayStatusResp resp) {
        // The bill page stays open; confirming only closes the popup so the user is back on the
        // list.
        showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm), new WDAlert.OnConfirmListener() {
            @Override
            public void onConfirm() {
                paymentDialog.dismissPopup();
            }
        });
    }

    @Override
    public void onBankInfoClick() {
        //点击了修改银行卡
        showBankCardModify();
    }

    /**
     * 展示更换银行卡弹窗
     */
    private void showBankCardModify() {
        // Triggered from the popup's card row. The personal data query decides whether a card
        // change is allowed, and ifExamingLoan "1" blocks it. An unsuccessful response or missing
        // data only hides the loading dialog.
        showDefaultLoading();
        // 查询审核状态，审核中不可以更换银行卡
        CreditRepository repository = new CreditRepository();
        repository.queryPersonalData(new PersonalDataQueryReq()).compose(this.<PersonalDataResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((resp) -> {
                    dismissDialog();
                    if (null != resp.data && resp.success) {
                        if (TextUtils.equals(resp.data.ifExamingLoan, "1")) {
                            // 审核中不允许更换银行卡
                            showConfirmAlert(getString(R.string.forbid_modify_when_withdraw), ResourceUtils.getString(R.string.btn_sure), null);
                        } else {
                            // The hint combines the branch name, with null shown as empty, and the
                            // last four characters of the cached card number; for example,
                            // "6222021234" gives "1234".
                            String bankNo = StringUtil.nullToEmpty(account.branchName);
                            String bankNum = account.account;
                            // 卡号后4位
                            bankNum = bankNum.substring(bankNum.length() - 4, bankNum.length());
                            String hintText = ResourceUtils.getFormattedString(R.string.bank_card_info, bankNo, bankNum);
                            BankCardModifyFragment fragment = BankCardModifyFragment.newInstance(account.bankId, hintText);
                            fragment.setChangeListener(verifyListener);
                            fragment.show(getFragmentManager(), "BankCardModifyFragment");
                        }
                    }
                });
    }
}
