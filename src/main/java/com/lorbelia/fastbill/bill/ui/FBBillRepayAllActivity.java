/*
 * Runs a "repay all" bill screen: it loads the bills for a query type into the delegate's list and
 * total, then takes the user through a repayment. Tapping repay fetches repayment info and shows a
 * confirmation dialog; confirming loads the bank card and opens a password popup, whose input
 * confirms the repayment. After a successful confirm, a three-second timer queries the batch
 * result and leads to the result screen or a failure alert. The steps pass data through fields set
 * by earlier responses, and numeric bus events can reopen the popup, reload the list and card, or
 * start card binding.
 */
package com.lorbelia.fastbill.bill.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.app.pref.PointPref;
import com.lorbelia.fastbill.bankcard.ui.FBBindBankCardFirstActivity;
import com.lorbelia.fastbill.bill.Delegate.BillRepayAllDelegate;
import com.lorbelia.fastbill.bill.adapter.ConfirmInfoAdapter;
import com.lorbelia.fastbill.bill.model.BillRepository;
import com.lorbelia.fastbill.bill.model.vo.ConfirmRepayReq;
import com.lorbelia.fastbill.bill.model.vo.ConfirmRepayResp;
import com.lorbelia.fastbill.bill.model.vo.FBMainAccountInfoReq;
import com.lorbelia.fastbill.bill.model.vo.QueryTypeReq;
import com.lorbelia.fastbill.bill.model.vo.QueryTypeResp;
import com.lorbelia.fastbill.bill.model.vo.RepayInfoConfirmReq;
import com.lorbelia.fastbill.bill.model.vo.RepayInfoConfirmResp;
import com.lorbelia.fastbill.bill.popup.RepayPasswordPopup;
import com.lorbelia.fastbill.record.model.RecordService;
import com.lorbelia.fastbill.record.model.vo.FBQueryRepaymentResultReq;
import com.lorbelia.fastbill.record.model.vo.FBQueryRepaymentResultResp;
import com.lorbelia.fastbill.record.ui.FBLoanRecordDetailActivity;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.bill.ui.RepayResultActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.widget.WDAlert;
import com.lorbelia.view.widget.WDButton;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import io.reactivex.Flowable;

public class FBBillRepayAllActivity extends BaseActivity<BillRepayAllDelegate>
        implements RepayPasswordPopup.BankInfoClickListener, RepayPasswordPopup.PasswordInputListener,
        BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Only a default; initData overwrites it with the "query_type" extra, which is then sent in
     * the bill list request.
     */
    private String queryType = "3";
    /**
     * Channel value sent with the repayment-info query; confirmRepay sends confirmChannel instead.
     */
    private String repayChannel = "2";

    /**
     * Not reassigned in this class, so submitRepay sends it empty; the password the user types
     * goes only to confirmRepay.
     */
    private String traderPwd = "";
    private String repayBatchId; // 还款批次号

    /**
     * Replaced by a new popup each time event 100700 fires or setupRepayHelper runs; the
     * confirm-failure and result handlers later call clearPassword or dismiss on whichever popup
     * is current.
     */
    private RepayPasswordPopup repayHelper;

    /**
     * Kept as a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog confirmDialog;
    /**
     * Set by queryBankAccount; the 100700 event handler builds its popup from this card.
     */
    private BankCardResp.Account bankAccount;
    /**
     * Set only by a successful submitRepay; queryBankAccount checks it for null before opening the
     * popup, while the 100700 handler reads its totalAmt directly.
     */
    RepayInfoConfirmResp.Response repayInfo;
    private String repayToken;
    private String payType;
    /**
     * Amount string from the server; showConfirmDialog and showRepayResult pass it through
     * StringUtil.centsToYuan for display, while confirmRepay sends it parsed to a long.
     */
    private String totalAmount;
    private String confirmChannel = "2";

    /**
     * Launches the screen; the queryType given here becomes the filter for the bill list request
     * made in initData.
     */
    public static void start(Context context, String queryType) {
        Intent intent = new Intent(context, FBBillRepayAllActivity.class);
        intent.putExtra("query_type", queryType);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();

        // Only tv_repay is handled in this class's onClick; other ids are left to the base class.
        delegate.setOnClickListeners(this, R.id.tv_repay, R.id.iv_select_all);
        // Overwrites the default before the delegate and the first list request use it.
        queryType = getIntent().getStringExtra("query_type");
        delegate.initRecyclerView(this, queryType);

        // First load of the bill list; event 100900 repeats it.
        loadQueryTypes();
    }

    @Override
    protected Class<BillRepayAllDelegate> getDelegateClass() {
        return BillRepayAllDelegate.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_repay:
                // Blocks repeated taps while the info request runs; submitRepay's handler enables
                // the button again when a response arrives.
                delegate.repayView.setEnabled(false);
                submitRepay();
                break;
        }
    }

    /**
     * The adapter position indexes the delegate's record list, which loadQueryTypes refills before
     * notifying the adapter; txnId + "" turns the id into the String the detail screen takes.
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        FBLoanRecordDetailActivity.start(this, delegate.getRecords().get(position).txnId + "");
    }

    /**
     * Handles bus events by numeric code after the base class has seen them; codes other than the
     * three below are ignored here.
     */
    @Subscribe
    public void onMessageEvent(DataResult result) {
        super.onMessageEvent(result);
        switch (result.code) {
            case 100700:
                // 延迟弹出还款密码窗口
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Builds the popup from the stored repayInfo and bankAccount, so both
                        // should already be set by submitRepay and queryBankAccount when this
                        // event arrives.
                        totalAmount = repayInfo.totalAmt;
                        repayHelper = new RepayPasswordPopup(
                                FBBillRepayAllActivity.this,
                                bankAccount,
                                FBBillRepayAllActivity.this,
                                FBBillRepayAllActivity.this);
                        repayHelper.updateView(bankAccount, totalAmount);
                        repayHelper.show(delegate.totalAmountView);
                    }
                }, 300);
                break;
            // Reloads the list and, through queryBankAccount, reopens the password popup when
            // repayInfo is already set.
            case 100900:
                loadQueryTypes();
                queryBankAccount();
                break;
            case 101100: // 添加银行卡
                FBBindBankCardFirstActivity.start(this);
                break;
        }
    }

    /**
     * Fetches the records for queryType and switches between the empty status view and the list
     * with the bottom repay bar; the loading dialog shown first is dismissed on each response.
     */
    private void loadQueryTypes() {
        showDefaultLoading();
        new RecordService()
                .fetchTypes(new QueryTypeReq(queryType))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<QueryTypeResp>) resp -> {
                    dismissDialog();
                    if (resp.success) {
                        if (resp.data != null && resp.data.list != null) {
                            // An empty list shows only the status view; null data or a null list
                            // changes no visibility and leaves the old records in place.
                            if (resp.data.list.size() == 0) {
                                delegate.statusView.setVisibility(View.VISIBLE);
                                delegate.recyclerView.setVisibility(View.GONE);
                            } else {
                                delegate.scrollView.setVisibility(View.VISIBLE);
                                // 显示列表
                                delegate.recyclerView.setVisibility(View.VISIBLE);
                                delegate.statusView.setVisibility(View.GONE);

                                delegate.bottomRepayLayout.setVisibility(View.VISIBLE);

                                // Records replace the delegate's list. The total is computed
                                // from this response's list only.
                                delegate.getRecords().clear();
                                delegate.getRecords().addAll(resp.data.list);
                                delegate.showTotalAmount(resp.data.list);
                            }
                        }
                        // Runs for every successful response, including the null-data case where
                        // the records are unchanged.
                        delegate.getAdapter().notifyDataSetChanged();
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
    }

    /**
     * Called by the password popup with the entered password, which is passed unchanged to
     * confirmRepay.
     */
    @Override
    public void onPasswordInput(String paymentPwd) {
        confirmRepay(paymentPwd);
    }

    /**
     * First step of a repayment: asks for the repayment info, whose token, pay type and total are
     * used by confirmRepay later.
     */
    private void submitRepay() {
        showDefaultLoading();
        new BillRepository()
                .queryRepayInfo(new RepayInfoConfirmReq(repayChannel, traderPwd))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer(){
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResult((RepayInfoConfirmResp) t);
                    }

                    public void handleResult(RepayInfoConfirmResp resp) throws Exception {
                        dismissDialog();
                        // Re-enabled on any response, success or not.
                        delegate.repayView.setEnabled(true);
                        if (resp.success) {
                            if (resp.data != null) {
                                repayInfo = resp.data;
                                // The dialog appears before the token fields are stored, but these
                                // assignments finish before any button in it can be tapped, so the
                                // later steps see the new values.
                                showConfirmDialog(resp);
                                repayToken = resp.data.repayToken;
                                payType = resp.data.payType;
                                totalAmount = resp.data.totalAmt;
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * Second step, reached from the confirmation dialog or from event 100900: loads the main bank
     * card and, when repayment info exists, opens the password popup for it.
     */
    private void queryBankAccount() {
        showDefaultLoading();
        new BillRepository()
                .queryBankCard(new FBMainAccountInfoReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer(){
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResult((BankCardResp) t);
                    }

                    public void handleResult(BankCardResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            if (resp.data != null) {
                                bankAccount = resp.data;
                                // Requires repayInfo, which only submitRepay sets. A 100900 event
                                // that arrives before a successful submit keeps the card and
                                // opens no popup.
                                if (repayInfo == null) {
                                    return;
                                }
                                // Resets totalAmount from repayInfo, replacing any earlier value,
                                // before the popup shows it.
                                totalAmount = StringUtil.nullToEmpty(repayInfo.totalAmt);
                                setupRepayHelper(resp.data, totalAmount);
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
     * Creates a fresh popup for the given card and amount, with this activity as both the
     * bank-info click listener and the password listener, anchored to the delegate's total amount
     * view.
     */
    public void setupRepayHelper(BankCardResp.Account account, String totalAmount) {
        repayHelper = new RepayPasswordPopup(
                this,
                account,
                FBBillRepayAllActivity.this,
                FBBillRepayAllActivity.this);
        repayHelper.updateView(account, totalAmount);
        repayHelper.show(delegate.totalAmountView);
    }

    /**
     * Third step: sends the stored token, pay type and amount with the password. On failure the
     * loading dialog is dismissed, the popup password is cleared and an alert is chosen by error
     * code.
     */
    private void confirmRepay(String paymentPwd) {
        showLoading(getString(R.string.toast_repaying));
        new BillRepository()
                .confirmRepay(new ConfirmRepayReq(
                        confirmChannel,
                        repayToken,
                        payType,
                        StringUtil.parseLongOrZero(totalAmount),
                        paymentPwd))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<ConfirmRepayResp>) resp -> {
                    if (resp.success) {
                        // Kept for queryRepayResult; the loading dialog stays up on this path and
                        // is dismissed only when that query answers.
                        repayBatchId = resp.data.reapyBatchId;
                        // 3秒后查询还款结果
                        Flowable.timer(3, TimeUnit.SECONDS)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer(){
                                    @Override
                                    public void accept(Object t) throws Exception {
                                        onTimer((Long) t);
                                    }

                                    public void onTimer(Long tick) throws Exception {
                                        queryRepayResult();
                                    }
                                });
                    } else {
                        // 支付失败，提示错误信息
                        dismissDialog();
                        // Clears the typed password so it can be entered again after any failure.
                        repayHelper.clearPassword();
                        // For a wrong password, pwdErrorCount picks the alert: 1 shows tips3 with
                        // a retry button, 0 shows tips4 whose confirm closes the popup and the
                        // screen, and any other count, for example 3, becomes the format argument
                        // of tips2. Every branch offers a forgot-password action that starts
                        // InteractiveStartActivity with channel "3".
                        if (TextUtils.equals(resp.errCode, ResponseCode.PWD_ERROR.errCode)) {
                            // 交易密码输入错误
                            if (resp.data.pwdErrorCount == 1) {
                                // The retry button gets no listener, so no code here runs on it
                                // and the popup stays open with its cleared password.
                                showAlert(null, getString(R.string.traderpwd_error_tips3), getString(R.string.btn_retry),
                                        null, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener(){
                                            @Override
                                            public void onNegative() {
                                                InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                            }
                                        });
                            } else if (resp.data.pwdErrorCount == 0) {
                                showAlert(null, getString(R.string.traderpwd_error_tips4), getString(R.string.action_confirm),
                                        new WDAlert.OnConfirmListener(){
                                            @Override
                                            public void onConfirm() {
                                                // 结束掉当前页面
                                                repayHelper.dismiss();
                                                finish();
                                            }
                                        }, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener(){
                                            @Override
                                            public void onNegative() {
                                                InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                            }
                                        });
                            } else {
                                String msg = getString(R.string.traderpwd_error_tips2, resp.data.pwdErrorCount);
                                showAlert(null, msg, getString(R.string.btn_retry), null,
                                        getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener(){
                                            @Override
                                            public void onNegative() {
                                                InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                            }
                                        });
                            }
                        } else if (TextUtils.equals(resp.errCode, ResponseCode.ACCOUNT_FREEZING.errCode)) {
                            // A frozen account gets the same alert as a zero count: confirm closes
                            // the popup and finishes the activity.
                            showAlert(null, getString(R.string.traderpwd_error_tips4), getString(R.string.action_confirm),
                                    new WDAlert.OnConfirmListener(){
                                        @Override
                                        public void onConfirm() {
                                            // 结束掉当前页面
                                            repayHelper.dismiss();
                                            finish();
                                        }

                                    }, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener(){
                                        @Override
                                        public void onNegative() {
                                            InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                        }
                                    });
                        } else {
                            // Any other error shows the server message; confirming only dismisses
                            // the popup and keeps this screen open.
                            showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm), new WDAlert.OnConfirmListener(){
                                @Override
                                public void onConfirm() {
                                    repayHelper.dismiss();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Queries the batch result once; nothing here schedules another query.
     */
    private void queryRepayResult() {
        new RecordService()
                .fetchRepaymentResults(new FBQueryRepaymentResultReq(repayBatchId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer(){
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResult((FBQueryRepaymentResultResp) t);
                    }

                    public void handleResult(FBQueryRepaymentResultResp resp) throws Exception {
                        String repayStatus = resp.data != null ? resp.data.repayStatus : null;
                        dismissDialog();
                        // With no data or an empty status the loading is dismissed and nothing
                        // else happens: the popup stays open and no outcome is shown.
                        if (Validator.isNull(resp.data) || TextUtils.isEmpty(resp.data.repayStatus)) {
                            return;
                        }
                        String status = resp.data.repayStatus;
                        // "00" leads to the result screen and "20" to the failure alert; any other
                        // value, such as "05", is sent to the result screen as "10".
                        if (TextUtils.equals(status, "00")) {
                            // 还款成功（跳到还款结果页面）
                            showRepayResult(status);
                        } else if (TextUtils.equals(status, "20")) {
                            // 还款失败（弹框提示）
                            showRepayFailure(resp);
                        } else {
                            // 还款处理中（跳到还款结果页面）
                            showRepayResult("10");
                        }
                    }
                });
    }

    /**
     * Closes the popup, opens the result screen and finishes this one; only status "00" also
     * passes the amount, converted from totalAmount with StringUtil.centsToYuan.
     */
    private void showRepayResult(String status) {
        repayHelper.dismiss();
        if (TextUtils.equals(status, "00")) {
            RepayResultActivity.start(context, status, StringUtil.centsToYuan(totalAmount));
        } else {
            RepayResultActivity.start(context, status);
        }
        finish();
    }

    /**
     * Closes the popup and shows the server's error message, keeping this screen open.
     */
    private void showRepayFailure(FBQueryRepaymentResultResp resp) {
        repayHelper.dismiss();
        showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm), new WDAlert.OnConfirmListener(){
            @Override
            public void onConfirm() {
                repayHelper.dismiss();
            }
        });
    }

    /**
     * Tapping the card in the password popup starts the face-verification prompt.
     */
    @Override
    public void onBankInfoClick() {
        requestFaceVerify();
    }

    /**
     * 展示确认弹窗
     */
    public void showConfirmDialog(RepayInfoConfirmResp resp) {
        // Builds the dialog from the info response: the total through centsToYuan and formatMoney,
        // a list of repayInfoList entries, a left button that only closes it and a right button
        // that goes on to queryBankAccount.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertBill);
        View view = LayoutInflater.from(this).inflate(R.layout.fb_view_alert_bill_repay_submit, null);

        ((TextView)view.findViewById(R.id.tv_repay_amount)).setText(ResourceUtils.getFormattedString(R.string.format_yuan,
                StringUtil.formatMoney(StringUtil.centsToYuan(resp.data.totalAmt))));
        // 显示详情列表
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_confirm_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ConfirmInfoAdapter(this, resp.data.repayInfoList));

        ((WDButton)view.findViewById(R.id.btn_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        ((WDButton)view.findViewById(R.id.btn_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only path from this dialog to the card query and the password popup.
                confirmDialog.dismiss();
                queryBankAccount();
            }
        });

        builder.setView(view);
        confirmDialog = builder.create();
        // Outside taps leave it open, so it is closed through its buttons.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    /** 请求人脸识别 */
    private void requestFaceVerify() {
        // Stamped before the prompt, so the time is recorded even if the user cancels.
        PointPref.getInstance().recordNow("modifyTradePwdStartTime");
        // The listener given with the confirm label starts InteractiveStartActivity with channel
        // "7"; the cancel label has no listener.
        showAlertWithCancel(ResourceUtils.getString(R.string.bank_card_face_verify), getString(R.string.btn_cancel), null,
                getString(R.string.btn_confirm), new WDAlert.OnNegativeListener() {

                    @Override
                    public void onNegative() {
                        InteractiveStartActivity.startWithChannel(FBBillRepayAllActivity.this, "7");
                    }
                });
    }

}
