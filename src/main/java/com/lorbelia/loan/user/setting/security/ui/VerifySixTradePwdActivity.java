/*
 * Checks the trade password the user enters against the server, then sends the user on to the next
 * bank-card step. The delegate reports a finished entry through onPasswordComplete, which calls
 * verifyTradePwd; a passing check either opens BankCardVerifyActivity with the card details read
 * in onExtrasReady, or first calls checkInteractiveStatus, depending on the agreementPay extra.
 * Failures show an alert or message chosen by the server's error code. Both requests are bound to
 * the activity's lifecycle, so their responses are dropped once it is destroyed.
 */
package com.lorbelia.loan.user.setting.security.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.ui.BankCardVerifyActivity;
import com.lorbelia.loan.bankcard.ui.BindBankCardFirstActivity;
import com.lorbelia.loan.common.model.vo.VerifyTraderPwdReq;
import com.lorbelia.loan.common.model.vo.VerifyTraderPwdResp;
import com.lorbelia.loan.loan.borrow.model.BorrowModel;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusReq;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusResp;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;
import com.lorbelia.loan.user.setting.security.delegate.SixTradePwdDelegate;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.functions.Consumer;

/**
 * Description : 校验交易密码
 */

public class VerifySixTradePwdActivity extends BaseActivity<SixTradePwdDelegate>
        implements SixTradePwdDelegate.PasswordListener {

    /**
     * Card number, bank name and phone are copied from the launching intent in onExtrasReady; they
     * are passed on only when agreementPay is true.
     */
    private String cardNo;
    private String bankName;
    private String phone;
    /**
     * Chooses the path after a successful check: true goes straight to SMS verification of the
     * card, false goes through the interactive status query. Bundle.getBoolean gives false when
     * the extra is absent.
     */
    private boolean agreementPay;

    @Override
    protected Class<SixTradePwdDelegate> getDelegateClass() {
        return SixTradePwdDelegate.class;
    }

    /**
     * Opens the screen with no card extras attached.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VerifySixTradePwdActivity.class));
    }

    /**
     * The extra keys here must match the ones read back in onExtrasReady; the mobile argument is
     * stored under "phone".
     */
    public static void startWithCardInfo(Context context, String cardNo,String bankName,String mobile,boolean agreementPay) {
        Intent i = new Intent(context, VerifySixTradePwdActivity.class);
        i.putExtra("cardNo", cardNo);
        i.putExtra("bankName", bankName);
        i.putExtra("agreementPay", agreementPay);
        i.putExtra("phone", mobile);
        context.startActivity(i);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(ResourceUtils.getString(R.string.verify_trade_title));
        delegate.noteView.setText(ResourceUtils.getString(R.string.trade_modify_pwd_info));
        // Registers this activity so the delegate calls onPasswordComplete once the password has
        // been typed in full.
        delegate.setListener(this);
    }

    @Override
    protected void onExtrasReady(Bundle savedInstanceState) {
        super.onExtrasReady(savedInstanceState);
        agreementPay = getIntent().getExtras().getBoolean("agreementPay");
        cardNo = getIntent().getExtras().getString("cardNo");
        bankName = getIntent().getExtras().getString("bankName");
        phone = getIntent().getExtras().getString("phone");

    }

    @Override
    public void onPasswordComplete(String password) {
        // Each completed entry sends its own verification request.
        verifyTradePwd(password);
    }

    /**
     * 校验密码
     */
    private void verifyTradePwd(String password) {
        // The loading dialog is dismissed on every failure branch and by checkInteractiveStatus;
        // on the agreementPay path the activity finishes without dismissing it here.
        showDefaultLoading();
        // bindUntilEvent(DESTROY) stops the subscription when the activity is destroyed, so no
        // callback runs against a finished screen.
        new BankCardModel().verifyTraderPwd(new VerifyTraderPwdReq(password))
                .compose(this.<VerifyTraderPwdResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<VerifyTraderPwdResp>() {
                    @Override
                    public void accept(
                            VerifyTraderPwdResp verifyTraderPwdResp)
                            throws Exception {
                        onVerifyResponse(verifyTraderPwdResp);
                    }

                    public void onVerifyResponse(
                            VerifyTraderPwdResp response)
                            throws Exception {
                        // Two levels of success: response.success is the request result, and
                        // data.status is whether the password matched.
                        if (response.success) {
                            // A successful response with null data or a false status only closes
                            // the loading dialog and shows no message.
                            if (!Validator.isNull(response.data) && response.data.status) {
                                if (agreementPay){//直接用协议支付流程跳转下一个页面短验
                                    BankCardVerifyActivity.start(VerifySixTradePwdActivity.this,cardNo,bankName,phone);
                                    // Finishing removes this screen, so backing out of the next
                                    // page does not return to password entry.
                                    finish();
                                }else {//跳转至校验是否可以绑卡
                                    // The loading dialog stays up; checkInteractiveStatus shows it
                                    // again and dismisses it when its own response arrives.
                                    checkInteractiveStatus();
                                }
                            } else {
                                dismissDialog();
                            }
                        } else {
                            dismissDialog();
                            // Either freezing error code is treated as attempts used up, which
                            // gives a fixed alert text instead of the server message.
                            if (StringUtil.equalsContent(response.errCode, ResponseCode.TRADE_FREEZING_ERR.errCode) ||
                                    StringUtil.equalsContent(response.errCode, ResponseCode.TRADE_FREEZING_ERR_MSG.errCode)
                                    ) {//次数用完
                                // The retry button gets a null listener; the forget-password
                                // button opens InteractiveStartActivity with an empty product and
                                // channel "3", then finishes this screen.
                                showAlertWithCancel(
                                        getString(R.string.trade_error_five),
                                        getString(R.string.btn_retry), null,
                                        getString(R.string.alert_forget_pwd),
                                        new WDAlert.OnNegativeListener() {
                                            @Override
                                            public void onNegative() {
                                                InteractiveStartActivity.startWithProductAndChannel(VerifySixTradePwdActivity.this, "", "3");
                                                finish();
                                            }
                                        });
                            } else {
                                // A wrong password shows the server's errMsg, with the same retry
                                // and forget-password choices as the freezing case; any other
                                // error code only shows errMsg.
                                if (StringUtil.equalsContent(response.errCode, ResponseCode.PWD_ERROR.errCode)) {//密码错误
                                    showAlertWithCancel(
                                            response.errMsg,
                                            getString(R.string.btn_retry), null,
                                            getString(R.string.alert_forget_pwd),
                                            new WDAlert.OnNegativeListener() {
                                                @Override
                                                public void onNegative() {
                                                    InteractiveStartActivity.startWithProductAndChannel(context, "", "3");
                                                    finish();
                                                }
                                            });
                                } else
                                    showMessage(response.errMsg);
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server whether the user may bind a card right away or must pass face verification
     * first.
     */
    private void checkInteractiveStatus() {
        showDefaultLoading();
        new BorrowModel().queryInteractiveStatus(new InteractiveStatusReq())
                .compose(this.<InteractiveStatusResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<InteractiveStatusResp>() {
                    @Override
                    public void accept(
                            InteractiveStatusResp response)
                            throws Exception {
                        onStatusResponse(response);
                    }

                    public void onStatusResponse(
                            InteractiveStatusResp response)
                            throws Exception {
                        // The dialog is dismissed before any branch, so every outcome, including
                        // null data, leaves no loading dialog behind.
                        dismissDialog();
                        if (response.success) {
                            // A successful response with null data does nothing further and shows
                            // no message.
                            if (response.data != null) {
                                if (response.data.isAvailable) {
                                    // Opens card binding with status "2" without finishing, so
                                    // this screen stays in the back stack.
                                    BindBankCardFirstActivity.startForStatus(context,"2");
                                } else
                                    showFaceVerifyPrompt();
                            }
                        } else {
                            showMessage(response.errMsg);
                        }
                    }
                });
    }

    /**
     * 人脸识别验证提示
     */
    private void showFaceVerifyPrompt() {
        // Stores the current time under "modifyTradePwdStartTime" before the face-verification
        // prompt is shown.
        PointPref.getInstance().recordNow("modifyTradePwdStartTime");
        showAlertWithCancel(ResourceUtils.getString(R.string.bank_card_face_verify),
                getString(R.string.btn_cancel), null, getString(R.string.btn_confirm),
                new WDAlert.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        // Confirm finishes this screen and then opens InteractiveStartActivity
                        // with channel "5"; cancel passes a null listener.
                        finish();
                        InteractiveStartActivity.startWithChannel(VerifySixTradePwdActivity.this,"5");
                    }
                }
        );
    }
}
