/*
 * Lists the repayable records for one query type, lets the user pick some or all of them, and
 * carries a repayment through confirmation, password entry and a result check. The chain starts
 * when tv_repay calls submitRepay, which captures the amount and ids, and requestRepayInfo, which
 * shows a confirmation dialog and stores repayToken and payType. The dialog's right button calls
 * loadAccountInfo, which opens RepayPasswordPopup. Its password goes to confirmRepay, and after a
 * three-second timer queryRepayResult ends in finishRepay or showRepayFailure. Each step fills
 * fields that the next step reads. EventBus codes can reset the list, reopen the popup or start
 * card binding.
 */
package com.lorbelia.fastbill.bill.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorbelia.fastbill.bill.Delegate.BillRepayDelegate;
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

/**
 * 结清
 */
public class FBBillRepayActivity extends BaseActivity<BillRepayDelegate>
        implements RepayPasswordPopup.BankInfoClickListener, RepayPasswordPopup.PasswordInputListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Read from the "query_type" extra. It picks the toolbar title, is handed to the delegate's
     * list setup and is sent in QueryTypeReq.
     */
    private String queryType;
    /**
     * Scope sent with RepayInfoConfirmReq. It is not reassigned in this class.
     */
    private String repayScope = "1";
    /**
     * Select-all toggle state. It is flipped by iv_select_all and reset to false by event 100900.
     */
    private boolean allSelected;
    /**
     * Selected total as a string from adapter.getTotalAmount(). confirmRepay parses it to a long,
     * and refreshSummary treats empty or "0" as nothing selected.
     */
    private String repayAmount;
    /**
     * Selected record ids from delegate.toRepayJson(). It is an empty string when nothing is
     * chosen.
     */
    private String selectedIds = "";
    /**
     * Sent as the first ConfirmRepayReq argument. It is not reassigned here.
     */
    private String confirmType = "1";
    /**
     * Main account from a successful loadAccountInfo, handed to every RepayPasswordPopup built
     * here. It stays null until then.
     */
    private BankCardResp.Account account;
    /**
     * Current password popup, rebuilt by initPaymentHelper and by event 100700. confirmRepay,
     * finishRepay and showRepayFailure call it without a null check.
     */
    private RepayPasswordPopup repayHelper;
    /**
     * Token from the repay-info response. confirmRepay sends it with the password.
     */
    private String repayToken;
    /**
     * Batch id from a successful confirmRepay. queryRepayResult sends it.
     */
    private String repayBatchId;
    /**
     * Pay type from the repay-info response. It keeps its earlier value, null at first, when
     * payTypeList is absent.
     */
    private String payType;
    /**
     * Held as a field so the dialog's button listeners can dismiss it.
     */
    private Dialog confirmDialog;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, FBBillRepayActivity.class);
        intent.putExtra("query_type", type);
        context.startActivity(intent);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Type "2" selects fb_repay_seven. Any other value, including "1" from FBBillActivity,
        // selects fb_repay_today. queryType must already have been read in initData, since equals
        // on null would throw.
        if (queryType.equals("2")) {
            toolbar.setTitle(R.string.fb_repay_seven);
        } else {
            toolbar.setTitle(R.string.fb_repay_today);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Assumes the launch came through start(), which always puts this extra. Without extras,
        // getExtras() returns null.
        queryType = getIntent().getExtras().getString("query_type");
        delegate.setOnClickListeners(this, R.id.tv_repay, R.id.iv_select_all);
        delegate.initRecyclerView(this, queryType);
        loadQueryType();
    }

    @Override
    protected Class<BillRepayDelegate> getDelegateClass() {
        return BillRepayDelegate.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_repay:
                // The button stays disabled until the requestRepayInfo response re-enables it,
                // which blocks a second submit while the request is pending.
                delegate.repayView.setEnabled(false);
                submitRepay();
                break;
            case R.id.iv_select_all:
                if (allSelected) {
                    delegate.selectAllIcon.setImageResource(R.mipmap.lon_ic_sel_dis);
                    allSelected = false;
                    delegate.deselectAll();
                    // These cleared values are the same ones refreshSummary treats as nothing
                    // selected, so the total below shows 0.00.
                    repayAmount = "0";
                    selectedIds = "";
                    delegate.repayView.setEnabled(false);
                } else {
                    delegate.selectAllIcon.setImageResource(R.mipmap.lon_ic_sel);
                    allSelected = true;
                    delegate.selectAll();
                    // The amount and ids are read after selectAll so they cover every row.
                    repayAmount = delegate.getAdapter().getTotalAmount();
                    selectedIds = delegate.toRepayJson();
                    delegate.repayView.setEnabled(true);
                }
                // Recomputes the total, the count and the select-all icon from the adapter. The
                // icon follows the delegate's selection state, not the allSelected field.
                refreshSummary();
                break;
            default:
                break;
        }
    }

    /**
     * RecyclerView Click event
     *
     * @param adapter  RecyclerView Adapter
     * @param view     click View tree
     * @param position item position
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Opens the detail screen for the tapped record, turning its txnId into a string by
        // concatenation.
        FBLoanRecordDetailActivity.start(this, "" + delegate.getRecords().get(position).txnId);
    }

    @Subscribe
    public void onMessageEvent(DataResult result) {
        super.onMessageEvent(result);
        switch (result.code) {
            // Reloads the list and the account, and a successful account load also opens a fresh
            // password popup. It then clears every selection value, zeroes the total and disables
            // repay.
            case 100900:
                loadQueryType();
                loadAccountInfo();
                allSelected = false;
                delegate.deselectAll();
                repayAmount = "0";
                selectedIds = "";
                delegate.totalAmountView.setText(getString(R.string.format_yuan, "0.00"));
                delegate.repayView.setEnabled(false);
                break;
            case 100700:
                // After 300 ms, builds a new popup with the stored account and the adapter's
                // current total, and shows it with totalAmountView as the anchor argument.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        repayAmount = delegate.adapter.getTotalAmount();
                        repayHelper = new RepayPasswordPopup(FBBillRepayActivity.this,
                                account, FBBillRepayActivity.this, FBBillRepayActivity.this);
                        repayHelper.updateView(account, repayAmount);
                        repayHelper.show(delegate.totalAmountView);
                    }
                }, 300);
                break;
            // Starts the first bank-card binding screen.
            case 101100:
                FBBindBankCardFirstActivity.start(this);
                break;
            default:
                break;
        }
    }

    private void loadQueryType() {
        // The loading dialog is dismissed in the response handler on both success and failure.
        showDefaultLoading();
        new RecordService().fetchTypes(new QueryTypeReq(queryType)).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<QueryTypeResp>) resp -> {
                    dismissDialog();
                    if (resp.success) {
                        if (resp.data != null && resp.data.list != null) {
                            delegate.scrollView.setVisibility(View.VISIBLE);
                            // Old rows are cleared only when data and list are both present, so an
                            // empty list empties the screen. A null data or list leaves the
                            // previous rows in place.
                            delegate.getRecords().clear();
                            if (resp.data.list.size() == 0) {
                                // no records
                                delegate.statusView.setVisibility(View.VISIBLE);
                                delegate.recyclerView.setVisibility(View.GONE);
                                delegate.bottomRepayLayout.setVisibility(View.GONE);
                                delegate.statusView.setText(R.string.fb_bill_repay_seven);
                            } else {
                                // had records
                                delegate.statusView.setVisibility(View.GONE);
                                delegate.recyclerView.setVisibility(View.VISIBLE);
                                delegate.bottomRepayLayout.setVisibility(View.VISIBLE);
                                // New records replace the delegate's previous list.
                                delegate.getRecords().addAll(resp.data.list);
                            }
                        }
                        // Runs for every successful response, including one whose data or list is
                        // null.
                        delegate.getAdapter().notifyDataSetChanged();
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
    }

    @Override
    public void onPasswordInput(String pwd) {
        confirmRepay(pwd);
    }

    /**
     * 选择刷新后，更新结算信息
     */
    public void refreshSummary() {
        // Reads the total fresh from the adapter, so calling it after any selection change brings
        // the footer up to date.
        repayAmount = delegate.adapter.getTotalAmount();
        // Empty or "0" means nothing is selected: the total shows 0.00, repay is disabled and the
        // count is 0. Otherwise the amount goes through centsToYuan and formatMoney, and the count
        // is the size of the adapter's amounts list.
        if (TextUtils.isEmpty(repayAmount) || repayAmount.equals("0")) {
            delegate.totalAmountView.setText(getString(R.string.format_yuan, "0.00"));
            delegate.repayView.setEnabled(false);
            delegate.selectCountView.setText(ResourceUtils.getFormattedString(R.string.fb_bill_repay_select, 0));
        } else {
            delegate.totalAmountView.setText(getString(R.string.format_yuan,
                    StringUtil.formatMoney(StringUtil.centsToYuan(repayAmount))));
            delegate.repayView.setEnabled(true);
            delegate.selectCountView.setText(ResourceUtils.getFormattedString(R.string.fb_bill_repay_select,
                    delegate.getAdapter().getAmounts().size()));
        }
        // The icon is driven by delegate.isAllSelected(), so picking every row by hand also lights
        // it.
        if (delegate.isAllSelected()) {
            delegate.selectAllIcon.setImageResource(R.mipmap.lon_ic_sel);
        } else {
            delegate.selectAllIcon.setImageResource(R.mipmap.lon_ic_sel_dis);
        }
    }

    /**
     * 确认还款
     */
    private void submitRepay() {
        // Re-reads the amount and ids at submit time, so the request matches what is selected now.
        repayAmount = delegate.adapter.getTotalAmount();
        selectedIds = delegate.toRepayJson();
        requestRepayInfo();
    }

    /**
     * 查询还款确认信息
     */
    private void requestRepayInfo() {
        showDefaultLoading();
        new BillRepository().queryRepayInfo(new RepayInfoConfirmReq(repayScope, selectedIds)).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer() {
            @Override
            public void accept(Object z) throws Exception {
                onRepayInfoConfirm((RepayInfoConfirmResp) z);
            }

            public void onRepayInfoConfirm(RepayInfoConfirmResp resp) throws Exception {
                dismissDialog();
                // Re-enables the repay button that onClick disabled, on both success and failure.
                delegate.repayView.setEnabled(true);
                if (resp.success) {
                    if (resp.data != null) {
                        // The dialog is shown before repayToken and payType are stored. All three
                        // steps run in this one callback, so both values are set before the
                        // dialog's confirm button can be tapped.
                        showConfirmDialog(resp);
                        repayToken = resp.data.repayToken;
                        if (resp.data.payTypeList != null) {
                            payType = resp.data.payType;
                        }
                    }
                } else {
                    showMessage(resp.errMsg);
                }
            }
        });
    }

    /**
     * 获取主账户信息
     */
    private void loadAccountInfo() {
        showDefaultLoading();
        // The popup opens only when this call succeeds with data. Otherwise a message is shown and
        // no popup appears.
        new BillRepository().queryBankCard(new FBMainAccountInfoReq()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onAccountInfo((BankCardResp) o);
            }

            public void onAccountInfo(BankCardResp resp) throws Exception {
                dismissDialog();
                if (resp.success) {
                    if (resp.data != null) {
                        account = resp.data;
                        // Refreshes repayAmount from the adapter so the popup shows the current
                        // total.
                        repayAmount = delegate.adapter.getTotalAmount();
                        initPaymentHelper(resp.data, repayAmount);
                    } else {
                        showMessage(getString(R.string.account_error));
                    }
                } else {
                    showMessage(resp.errMsg);
                }
            }
        });
    }

    public void initPaymentHelper(BankCardResp.Account account, String repayAmount) {
        // Builds a new popup on every call, with this activity as both the bank-info and the
        // password listener, then fills it with the account and amount and shows it.
        repayHelper = new RepayPasswordPopup(this, account, this, this);
        repayHelper.updateView(account, repayAmount);
        repayHelper.show(delegate.totalAmountView);
    }


    /**
     * 确认还款
     */
    private void confirmRepay(String password) {
        // On success the loading dialog stays up through the three-second wait and is dismissed by
        // queryRepayResult's handler. On failure it is dismissed at once.
        showLoading(getString(R.string.toast_repaying));
        // repayAmount is parsed with parseLongOrZero, so "15000" is sent as 15000L, together with
        // the stored token and pay type.
        new BillRepository().confirmRepay(new ConfirmRepayReq(confirmType, repayToken, payType,
                StringUtil.parseLongOrZero(repayAmount), password)).
                compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((Consumer<ConfirmRepayResp>) resp -> {
            if (resp.success) {
                repayBatchId = resp.data.reapyBatchId;
                // Waits three seconds and then queries the result once. The timer is bound to
                // DESTROY, so no query starts after the screen is destroyed.
                Flowable.timer(3L, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onDelayFinished((Long) o);
                    }

                    public void onDelayFinished(Long time) throws Exception {
                        queryRepayResult();
                    }
                });
            } else {
                dismissDialog();
                // Clears the entered password so the user can type it again.
                repayHelper.clearPassword();
                if (TextUtils.equals(resp.errCode, ResponseCode.PWD_ERROR.errCode)) {
                    // pwdErrorCount picks the alert. A count of 1 shows tips3 with a retry button.
                    // A count of 0 shows tips4, whose confirm closes the popup and the screen. Any
                    // other count, such as 2, formats tips2 with that number. Each variant offers
                    // forgot-password, which starts InteractiveStartActivity with channel "3".
                    if (resp.data.pwdErrorCount == 1) {
                        showAlert(null, getString(R.string.traderpwd_error_tips3), getString(R.string.btn_retry),
                                null, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                    @Override
                                    public void onNegative() {
                                        InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                    }
                                });
                    } else if (resp.data.pwdErrorCount == 0) {
                        showAlert(null, getString(R.string.traderpwd_error_tips4), getString(R.string.action_confirm),
                                new WDAlert.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        repayHelper.dismiss();
                                        finish();
                                    }
                                }, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                    @Override
                                    public void onNegative() {
                                        InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                    }
                                });
                    } else {
                        showAlert(null, getString(R.string.traderpwd_error_tips2, resp.data.pwdErrorCount), getString(R.string.btn_retry),
                                null, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                    @Override
                                    public void onNegative() {
                                        InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                    }
                                });
                    }
                } else if (TextUtils.equals(resp.errCode, ResponseCode.ACCOUNT_FREEZING.errCode)) {
                    // Same closing alert as the zero-count case: confirm dismisses the popup and
                    // finishes the screen.
                    showAlert(null, getString(R.string.traderpwd_error_tips4), getString(R.string.action_confirm),
                            new WDAlert.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    repayHelper.dismiss();
                                    finish();
                                }
                            }, getString(R.string.alert_forget_pwd), new WDAlert.OnNegativeListener() {
                                @Override
                                public void onNegative() {
                                    InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                }
                            });
                } else {
                    // Other errors show the server message. Confirming only closes the popup and
                    // leaves the screen open.
                    showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm), new WDAlert.OnConfirmListener() {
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
     * 查询还款结果
     */
    private void queryRepayResult() {
        // Sends repayBatchId. The handler closes the loading dialog that confirmRepay opened.
        new RecordService().fetchRepaymentResults(new FBQueryRepaymentResultReq(repayBatchId)).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onRepayResult((FBQueryRepaymentResultResp) o);
                    }

                    public void onRepayResult(FBQueryRepaymentResultResp resp) throws Exception {
                        dismissDialog();
                        // With no data or an empty status the handler returns without navigating,
                        // and the popup stays open.
                        if (Validator.isNull(resp.data) || TextUtils.isEmpty(resp.data.repayStatus)) {
                            return;
                        }
                        String status = resp.data.repayStatus;
                        if (TextUtils.equals(status, "00")) { //还款成功
                            finishRepay(status);
                        } else if (TextUtils.equals(status, "20")) { //还款失败
                            showRepayFailure(resp);
                        } else {
                            // Any status other than "00" or "20" is passed on as "10".
                            finishRepay("10"); //还款处理中
                        }
                    }
                });
    }

    private void finishRepay(String status) {
        repayHelper.dismiss();
        if (TextUtils.equals(status, "00")) { // 还款成功，传递金额
            // Only success passes an amount, the adapter's current total run through centsToYuan.
            // Other statuses pass the status alone. The screen closes in both cases.
            RepayResultActivity.start(context, status, StringUtil.centsToYuan(delegate.adapter.getTotalAmount()));
        } else {
            RepayResultActivity.start(context, status);
        }
        finish();
    }


    /**
     * 显示还款失败提示
     *
     * @param resp 还款结果
     */
    private void showRepayFailure(FBQueryRepaymentResultResp resp) {
        // Dismisses the popup before the alert and again on confirm. The screen stays open for
        // another attempt.
        repayHelper.dismiss();
        showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm), new WDAlert.OnConfirmListener() {
            @Override
            public void onConfirm() {
                repayHelper.dismiss();
            }
        });
    }

    /**
     * 还款提交确认对话框
     */
    public void showConfirmDialog(RepayInfoConfirmResp resp) {
        // Builds the dialog from a custom layout that shows totalAmt and lists repayInfoList
        // through ConfirmInfoAdapter.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertBill);
        View layout = LayoutInflater.from(this).inflate(R.layout.fb_view_alert_bill_repay_submit, null);
        TextView amountView = (TextView) layout.findViewById(R.id.tv_repay_amount);
        amountView.setText(ResourceUtils.getFormattedString(R.string.format_yuan,
                StringUtil.formatMoney(StringUtil.centsToYuan(resp.data.totalAmt))));
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.rv_confirm_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ConfirmInfoAdapter adapter = new ConfirmInfoAdapter(this, resp.data.repayInfoList);
        recyclerView.setAdapter(adapter);
        WDButton leftBtn = (WDButton) layout.findViewById(R.id.btn_left);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        WDButton rightBtn = (WDButton) layout.findViewById(R.id.btn_right);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog and fetches the account. A successful fetch opens the password
                // popup.
                confirmDialog.dismiss();
                loadAccountInfo();
            }
        });
        builder.setView(layout);
        confirmDialog = builder.create();
        // Taps outside the dialog do not close it.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    private void showFaceVerifyDialog() {
        // Records the current time under modifyTradePwdStartTime, then asks about face
        // verification. The supplied listener starts InteractiveStartActivity with channel "7".
        PointPref.getInstance().recordNow("modifyTradePwdStartTime");
        showAlertWithCancel(ResourceUtils.getString(R.string.bank_card_face_verify), getString(R.string.btn_cancel), null,
                getString(R.string.btn_confirm), new WDAlert.OnNegativeListener() {

                    @Override
                    public void onNegative() {
                        InteractiveStartActivity.startWithChannel(FBBillRepayActivity.this, "7");
                    }
                });
    }

    @Override
    public void onBankInfoClick() {
        // Tapping the bank info in the popup leads to the face-verification prompt.
        showFaceVerifyDialog();
    }
}
