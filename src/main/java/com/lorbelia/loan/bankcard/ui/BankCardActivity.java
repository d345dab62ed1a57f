/*
 * Shows the user's bound bank card and guards changes to it behind several checks. loadBankCard
 * calls one of two backends depending on product status, then fills the card frame or shows the
 * empty frame, and keeps the account and agreementPay values that the menus use later. Tapping the
 * card opens a one- or two-item action sheet; most choices run checkExamStatus, then
 * checkTradePwdSet, the password popup, verifyTraderPwd and finally verifyFace. The add button
 * first needs realnameFlag "1", then checks interactive status to choose between binding directly
 * and face verification. verifyFace picks the face-screen channel from the start extras, product
 * status and which button started the flow.
 */
package com.lorbelia.loan.bankcard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.fastbill.bankcard.ui.FBBindBankCardFirstActivity;
import com.lorbelia.fastbill.bill.model.BillRepository;
import com.lorbelia.fastbill.bill.model.vo.FBMainAccountInfoReq;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.analytics.vo.PointBindCard;
import com.lorbelia.loan.bankcard.bind.BankCardPage;
import com.lorbelia.loan.bankcard.enumstate.EnumBank;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.QueryTraderPwdReq;
import com.lorbelia.loan.common.model.vo.VerifyTraderPwdReq;
import com.lorbelia.loan.common.model.vo.VerifyTraderPwdResp;
import com.lorbelia.loan.loan.borrow.model.BorrowModel;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusReq;
import com.lorbelia.loan.loan.borrow.widget.PasswordPopup;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.BankCardType;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataQueryReq;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataResp;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;
import com.lorbelia.loan.user.setting.security.ui.VerifySixTradePwdActivity;
import com.lorbelia.view.actionsheet.ActionSheet;
import com.lorbelia.view.widget.WDAlert;

import org.greenrobot.eventbus.Subscribe;

public class BankCardActivity extends BaseActivity<BankCardPage> implements
        PasswordPopup.PasswordCallback, ActionSheet.ActionSheetListener {

    /**
     * Created only in checkTradePwdSet when a trade password exists; verifyTraderPwd and
     * showPwdError call it, so they rely on that popup having been created first.
     */
    private PasswordPopup tradePwdDialog;
    /**
     * The last account from a successful loadBankCard; the "VERIFY" sheet passes its number,
     * branch and mobile on to trade-password verification.
     */
    private BankCardResp.Account account;
    /**
     * Set only in the product-status "1" branch of loadBankCard; when true, the card frame opens
     * the two-item sheet instead of the one-item sheet.
     */
    public boolean agreementPay;
    /**
     * 是否来自银行卡框点击
     */
    private Boolean isFromFrame;
    // 渠道
    private String channel;
    /**
     * Read from extras in onExtrasReady; getBoolean yields false when the extra is absent.
     */
    private boolean isJump = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, BankCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the channel extra; any non-empty channel makes verifyFace use face channel "6".
     */
    public static void startWithChannel(Context context, String channel) {
        Intent intent = new Intent(context, BankCardActivity.class);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    public static void startWithJump(Context context, boolean isJump) {
        Intent intent = new Intent(context, BankCardActivity.class);
        intent.putExtra("isJump", isJump);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.frame_bankcard);
        delegate.setOnClickListeners(this, R.id.fl_add_bankcard);
        loadBankCard();
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        // Each starter sets at most one of these extras; getString returns null for a missing key,
        // which verifyFace treats as empty.
        channel = extras.getString("channel");
        isJump = extras.getBoolean("isJump");
    }

    @Override
    protected Class<BankCardPage> getDelegateClass() {
        return BankCardPage.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.frame_bankcard:
                // The flag is set before the sheet opens so a later verifyFace call knows the flow
                // began from the card frame.
                isFromFrame = true;
                if (agreementPay) {
                    showVerifySheet();
                } else {
                    showAddSheet();
                }
                break;
            case R.id.fl_add_bankcard:
                isFromFrame = false;
                // Records "1" under the bind-card face-type key before checking real-name status,
                // so it is stored on both branches.
                PointPref.getInstance().setString(PointBindCard.bindCardFaceTypeKey, "1");
                if (TextUtils.equals(UserInfo.getInstance().getRealnameFlag(), "1")) {
                    checkInteractiveStatus();
                } else {
                    showUnverifyDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    /**
     * 认证提示弹窗
     */
    private void showUnverifyDialog() {
        showAlertWithCancel(getString(R.string.bind_bank_card_unVerify), getString(R.string.btn_cancel), null,
                getString(R.string.btn_confirm), new WDAlert.OnNegativeListener() {
            @Override
            public void onNegative() {
                // The one listener supplied opens the identity-check step activity.
                ApplyBindBankCardStep2Activity.start(context);
            }
        });
    }

    /**
     * 显示银行卡操作菜单（两项）
     */
    private void showVerifySheet() {
        // The "VERIFY" tag lets onOtherButtonClick tell this sheet from the untagged one-item
        // sheet.
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles(BankCardType.bindCardType[0], BankCardType.bindCardType[1])
                .setTag("VERIFY").setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * 显示银行卡操作菜单（一项）
     */
    private void showAddSheet() {
        // Without a tag, getTag() never equals "VERIFY", so any choice here goes to
        // checkExamStatus.
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles(new String[]{BankCardType.bindCardType[1]})
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Subscribe
    public void onMessageEvent(DataResult result) {
        super.onMessageEvent(result);
        switch (result.code) {
            // 12000 reloads the card display; 101100 opens the FB first binding screen, and the
            // missing break leads only into an empty default.
            case 12000:
                loadBankCard();
                break;
            case 101100:
                FBBindBankCardFirstActivity.start(this);
            default:
                break;
        }
    }

    /**
     * 人脸验证对话框
     */
    private void verifyFace() {

        /* 节点埋点-修改交易密码开始 */
        PointPref.getInstance().recordNow("modifyTradePwdStartTime");
        // The start time is recorded when the dialog is built, before the user confirms or
        // cancels.
        showAlertWithCancel("为确保您的账户安全，请进行人脸验证", getString(R.string.btn_cancel),
                null, getString(R.string.btn_confirm),
                new WDAlert.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        // The first match wins: a non-empty channel gives "6", then isJump gives
                        // "5", then product status "2" gives "7", else "4" or "0" from
                        // isFromFrame. For example, startWithJump(true) with no channel gives "5".
                        if (!TextUtils.isEmpty(channel)) {
                            InteractiveStartActivity.startWithChannel(BankCardActivity.this, "6");
                        } else if (isJump) {
                            InteractiveStartActivity.startWithChannel(BankCardActivity.this, "5");
                        } else if (TextUtils.equals("2", UserInfo.getInstance().getProductStatus())) {
                            InteractiveStartActivity.startWithChannel(BankCardActivity.this, "7");
                        } else {
                            InteractiveStartActivity.startWithChannel(BankCardActivity.this,
                                    isFromFrame ? "4" : "0");
                        }
                    }
                });
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int which) {
        if (TextUtils.equals(actionSheet.getTag(), "VERIFY")) {
            // Index 1 of the two-item sheet and the single item of the add sheet both lead to
            // checkExamStatus; index 0 goes to trade-password verification with the loaded card.
            if (which == 1) {
                checkExamStatus();
            } else {
                VerifySixTradePwdActivity.startWithCardInfo(this, account.account, account.branchName, account.relationMobile, agreementPay);
            }
        } else {
            checkExamStatus();
        }
    }

    @Override
    public void onPasswordInput(String pwd) {
        // Called by PasswordPopup when the user finishes typing; the popup stays open until
        // verifyTraderPwd decides.
        verifyTraderPwd(pwd);
    }

    /**
     * 查询绑定银行卡
     */
    private void loadBankCard() {

        showDefaultLoading();

        // Product status "1" queries BankCardModel; any other status queries BillRepository, which
        // also fills account.
        if (UserInfo.getInstance().getProductStatus().equals("1")) {

            BankCardModel model = new BankCardModel();
            BankCardReq req = new BankCardReq(0);

            model.queryBankCard(req).compose(
                    bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(resp -> {
                        dismissDialog();
                        if (resp.success && resp.data != null) {
                            account = resp.data;
                            showAccount(resp.data);
                            // Only this branch updates agreementPay, so under the other branch it
                            // keeps its default false.
                            agreementPay = account.agreementPay;
                        } else {
                            delegate.noBankCardFrame.setVisibility(View.VISIBLE);
                            delegate.bankCardFrame.setVisibility(View.GONE);
                        }
                    });
        } else {
            BillRepository repository = new BillRepository();
            FBMainAccountInfoReq req = new FBMainAccountInfoReq();

            repository.queryBankCard(req).compose(
                    bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(resp -> {
                        dismissDialog();
                        if (resp.success && resp.data != null) {
                            account = resp.data;
                            showAccount(resp.data);
                            // For product status "2", each quota row shows only when its amount
                            // string is non-empty.
                            if (TextUtils.equals("2", UserInfo.getInstance().getProductStatus())) {
                                delegate.singleQuotaLayout.setVisibility(TextUtils.isEmpty(resp.data.limitAmount) ? View.GONE : View.VISIBLE);
                                delegate.dayQuotaLayout.setVisibility(TextUtils.isEmpty(resp.data.dailyLimitAmount) ? View.GONE : View.VISIBLE);
                            }
                        } else {
                            delegate.noBankCardFrame.setVisibility(View.VISIBLE);
                            delegate.bankCardFrame.setVisibility(View.GONE);
                            if (TextUtils.equals("2", UserInfo.getInstance().getProductStatus())) {
                                // With product status "2" and no card, the add frame is hidden
                                // too, leaving no way to add a card.
                                delegate.addBankCardFrame.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * 显示银行卡信息
     */
    private void showAccount(BankCardResp.Account card) {
        delegate.bankCardFrame.setVisibility(View.VISIBLE);
        delegate.noBankCardFrame.setVisibility(View.GONE);
        delegate.bankLogo.setImageResource(EnumBank.getBankLogo(card.bankId));
        // Characters 0–8 of the mobile are replaced by the label, leaving only the tail digits
        // visible.
        delegate.mobileView.setText(StringUtil.replaceRange(card.relationMobile,
                "手机尾号 ", 0, 8));
        // The masked range runs from 0 to length−4; for a 16-character number that is 0 to 12, so
        // the last four characters remain visible.
        delegate.cardNoView.setText(StringUtil.replaceRange(card.account,
                "**** **** ****  ", 0, card.account.length() - 4));
        delegate.bankNameView.setText(card.branchName);
        delegate.singleQuotaView.setText(context.getString(R.string.RMB,
                StringUtil.formatMoney(card.limitAmount)));
        delegate.dayQuotaView.setText(context.getString(R.string.RMB,
                StringUtil.formatMoney(card.dailyLimitAmount)));
    }

    /**
     * 校验交易密码是否设置
     */
    private void checkTradePwdSet() {
        // This method shows no loading of its own; the loading shown by checkExamStatus stays up
        // until this response dismisses it.
        LoanRepository repository = new LoanRepository();
        QueryTraderPwdReq req = new QueryTraderPwdReq();

        repository.queryTraderPwd(req)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resp -> {
                    dismissDialog();
                    if (resp.success) {
                        if (resp.data != null) {
                            // boolCode "1" opens the password popup anchored on the card frame;
                            // any other code goes straight to verifyFace. With null data the
                            // loading closes and nothing else happens.
                            if (TextUtils.equals("1", resp.data.boolCode)) {
                                tradePwdDialog = new PasswordPopup(this, this);
                                tradePwdDialog.show(delegate.bankCardFrame);
                            } else {
                                verifyFace();
                            }
                        }
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
    }

    /**
     * 查询交互验证状态
     */
    private void checkInteractiveStatus() {

        showDefaultLoading();

        BorrowModel borrowModel = new BorrowModel();
        InteractiveStatusReq interactiveStatusReq = new InteractiveStatusReq();

        borrowModel.queryInteractiveStatus(interactiveStatusReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resp -> {
                    dismissDialog();
                    if (resp.success) {
                        if (resp.data != null) {
                            // If interactive verification is still available, binding starts
                            // directly with status "0"; otherwise the user goes through face
                            // verification first.
                            if (resp.data.isAvailable) {
                                BindBankCardFirstActivity.startForStatus(context, "0");
                            } else {
                                verifyFace();
                            }
                        }
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
    }

    /**
     * 校验交易密码
     */
    private void verifyTraderPwd(String traderPwd) {

        showDefaultLoading();

        BankCardModel model = new BankCardModel();
        VerifyTraderPwdReq req = new VerifyTraderPwdReq(traderPwd);

        model.verifyTraderPwd(req).compose(
                bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resp -> {
                    dismissDialog();
                    if (resp.success) {
                        // A successful reply with null data only shows errMsg and leaves the popup
                        // open for another try.
                        if (resp.data == null) {
                            showMessage(resp.errMsg);
                        } else {
                            // The popup is dismissed before verifyFace; on a wrong password it
                            // stays open and showPwdError clears it.
                            if (resp.data.status) {
                                tradePwdDialog.dismiss();
                                verifyFace();
                            } else {
                                showPwdError(resp);
                            }
                        }
                    } else {
                        // A failed request closes the popup, so the user must restart the flow
                        // from the card menu.
                        tradePwdDialog.dismiss();
                        showMessage(resp.errMsg);
                    }
                });
    }

    /**
     * 交易密码输入错误提示
     */
    private void showPwdError(VerifyTraderPwdResp resp) {
        // The typed digits are cleared first so each alert below returns to an empty popup.
        tradePwdDialog.clearPassword();
        // Count 1 and any count other than 0 offer retry; count 0 offers only a confirm that
        // closes the popup and this screen. Every branch offers forgot-password, which opens the
        // interactive screen with channel "3".
        if (resp.data.pwdErrorCount == 1) {
            showAlert(null,
                    getString(R.string.traderpwd_error_tips3),
                    getString(R.string.btn_retry),
                    null,
                    getString(R.string.alert_forget_pwd),
                    new WDAlert.OnNegativeListener() {
                        @Override
                        public void onNegative() {
                            InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                        }
                    });
        } else if (resp.data.pwdErrorCount == 0) {
            showAlert(
                    null,
                    getString(R.string.traderpwd_error_tips4),
                    getString(R.string.action_confirm),
                    new WDAlert.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            tradePwdDialog.dismiss();
                            finish();
                        }
                    },
                    getString(R.string.alert_forget_pwd),
                    new WDAlert.OnNegativeListener() {
                        @Override
                        public void onNegative() {
                            InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                        }
                    });
        } else {
            // The count is formatted into the message; for example, a count of 3 shows tips2 with
            // 3.
            showAlert(null,
                    getString(R.string.traderpwd_error_tips2,
                            resp.data.pwdErrorCount),
                    getString(R.string.btn_retry),
                    null,
                    getString(R.string.alert_forget_pwd),
                    new WDAlert.OnNegativeListener() {
                        @Override
                        public void onNegative() {
                            InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                        }
                    });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the card whenever the activity is brought back with a new intent, so a card
        // bound elsewhere shows up.
        loadBankCard();
    }

    /**
     * 检查是否有审核中的借款
     */
    private void checkExamStatus() {

        showDefaultLoading();

        CreditRepository repository = new CreditRepository();
        PersonalDataQueryReq req = new PersonalDataQueryReq();

        repository.queryPersonalData(req).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((PersonalDataResp resp) -> {
                    // Null data only closes the loading. When ifExamingLoan is "1", an alert
                    // blocks the change; otherwise checkTradePwdSet runs with the loading still
                    // shown.
                    if (resp.data == null) {
                        dismissDialog();
                    } else {
                        if (resp.success) {
                            if (TextUtils.equals("1", resp.data.ifExamingLoan)) {
                                dismissDialog();
                                showConfirmAlert(getString(R.string.forbid_modify_when_withdraw),
                                        ResourceUtils.getString(R.string.btn_sure), null);
                            } else {
                                checkTradePwdSet();
                            }
                        } else {
                            dismissDialog();
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }
}
