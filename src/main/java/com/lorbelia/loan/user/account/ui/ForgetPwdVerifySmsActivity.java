/*
 * Runs the SMS step of password recovery. The screen shows the phone number from the intent, lets
 * the user ask for a code, and checks the code they enter before handing off to identity
 * verification. Each server call uses a new LoanRepository and is bound to the DESTROY event, so
 * callbacks stop once the activity is destroyed. A send can be answered with a picture-code
 * demand; one lazily created WDValidateAlert then collects the picture code and resends through
 * sendSmsValidate. onCreate, the send callbacks and onDestroy share countDownTimer, and onDestroy
 * sets it to null.
 */
package com.lorbelia.loan.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.CountDownTextTimer;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.CheckSmsReq;
import com.lorbelia.loan.common.model.vo.CheckSmsResp;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.common.model.vo.SendSmsResp;
import com.lorbelia.loan.common.model.vo.SendSmsValidateReq;
import com.lorbelia.loan.common.widget.WDValidateAlert;
import com.lorbelia.loan.user.account.login.VerifySmsView;
import com.lorbelia.view.widget.WDTextView;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class ForgetPwdVerifySmsActivity extends BaseActivity<VerifySmsView> {

    /**
     * Raw phone number from the intent. Only the on-screen copy is formatted with spaces; every
     * request gets this unformatted value.
     */
    private String phone;
    /**
     * Countdown on the get-code button. It is created in onCreate and set to null in onDestroy,
     * which is why the send callbacks check it for null before restarting it.
     */
    private CountDownTextTimer countDownTimer;
    /**
     * Created on the first picture-code demand and kept for later ones, so the confirm listener
     * and the dismiss after a successful resend act on the same dialog.
     */
    private WDValidateAlert validateAlert;

    /**
     * Puts the phone under the "phone" key, which onCreate reads back.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, ForgetPwdVerifySmsActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回密码");
        phone = getIntent().getStringExtra("phone");
        delegate.setText(R.id.tvPhone, StringUtil.formatWithSpaces(phone));
        WDTextView tvCode = (WDTextView) delegate.getView(R.id.btnGetCode);
        countDownTimer = new CountDownTextTimer(tvCode);
        // The countdown starts on arrival without a send request from this screen, so the get-code
        // button opens in its waiting state.
        countDownTimer.start();
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btnNext, R.id.tvNoSmsCode, R.id.btnGetCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks on the button. Setting the field to null afterwards makes the
        // null checks in the send callbacks skip a restart.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    protected Class<VerifySmsView> getDelegateClass() {
        return VerifySmsView.class;
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        LoanRepository repository = new LoanRepository();
        // Uses scene string "5" and the raw phone. checkSms and sendSmsValidate in this class pass
        // the same scene string.
        SendSmsReq request = new SendSmsReq("5", phone);
        repository.sendSms(request).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<SendSmsResp>() {
            @Override
            public void accept(SendSmsResp sendSmsResp) throws Exception {
                handleResult(sendSmsResp);
            }

            public void handleResult(SendSmsResp response) throws Exception {
                // Three outcomes: success restarts the countdown, the picture-code error code
                // opens the picture-code alert, and any other failure shows errMsg.
                if (response.success) {
                    //发送成功
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                } else if (TextUtils.equals(response.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                    //显示图形验证码
                    showPicCodeAlert();
                }else{
                    showMessage(response.errMsg);
                }
            }
        }, new Consumer<Throwable>() {
            // Errors are dropped: no message is shown and the countdown is not restarted.
            @Override
            public void accept(Throwable e) throws Exception {
            }
        });
    }

    /**
     * 验证验证码
     */
    private void verifySmsCode() {
        String smsCode = delegate.getEditText(R.id.etSmsCode);
        // The entered code is checked locally with Validator.isPostalCode before any request. A
        // failure only shows a message.
        if(!Validator.isPostalCode(smsCode)){
            showMessage(getString(R.string.error_sms_code_verify));
            return;
        }

        LoanRepository repository = new LoanRepository();
        // Besides the scene and the phone, the request carries the entered code and a fixed "1" as
        // its fourth argument.
        CheckSmsReq request = new CheckSmsReq("5", phone, smsCode, "1");
        repository.checkSms(request).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CheckSmsResp>() {
            @Override
            public void accept(CheckSmsResp checkSmsResp) throws Exception {
                handleResult(checkSmsResp);
            }

            public void handleResult(CheckSmsResp response) throws Exception {
                // Needs both success and data.boolCode equal to "1". Any other combination,
                // including success with a different boolCode, shows errMsg.
                if (response.success && "1".equals(response.data.boolCode)) {
                    //开始验证身份
                    openIdentityVerify(response.data.phoneAuthId);
                }else{
                    showMessage(response.errMsg);
                }
            }
        });
    }

    /**
     * 跳转到身份验证；验证码验证通过
     */
    private void openIdentityVerify(String phoneAuthId) {
        hideKeyboard();
        // Passes the phone and the phoneAuthId from the check response to the next screen. finish
        // takes this screen off the back stack, so Back does not return to the SMS step.
        ForgetPwdVerifyIdentityActivity.start(this,phone,phoneAuthId);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnGetCode:
                sendSmsCode();
                break;
            case R.id.tvNoSmsCode:
                showNoSmsCodeAlert();
                break;
            case R.id.btnNext:
                verifySmsCode();
                break;
        }
    }

    /**
     * 没有短信验证码弹窗
     */
    private void showNoSmsCodeAlert() {
        // Lists the string-array entries in resource order, with no title.
        showListDialog(null, Arrays.asList(ResourceUtils.getStringArray(R.array.alert_no_sms_code)));
    }

    /**
     * 图形验证发验证码
     */
    private void verifyPicCodeAndSendSms(String userInput) {
        // The loading dialog shown here is dismissed in both the result consumer and the error
        // consumer.
        showDefaultLoading();

        LoanRepository repository = new LoanRepository();
        SendSmsValidateReq request = new SendSmsValidateReq("5", phone, userInput);
        repository.sendSmsValidate(request).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<SendSmsResp>() {
            @Override
            public void accept(SendSmsResp response) throws Exception {
                handleResult(response);
            }

            public void handleResult(SendSmsResp response) throws Exception {
                dismissDialog();

                if (response.success) {
                    // validateAlert is non-null here because this method is only reached from the
                    // alert's own confirm listener.
                    validateAlert.dismiss();
                    if(countDownTimer != null){
                        countDownTimer.start();
                    }
                } else if (TextUtils.equals(response.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                    // A repeated picture-code demand goes back through showPicCodeAlert, which
                    // does not show the alert again while it is visible.
                    showPicCodeAlert();
                }else{
                    showMessage(response.errMsg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                dismissDialog();
            }
        });
    }

    /**
     * 图形验证
     */
    private void showPicCodeAlert() {
        hideKeyboard();
        if (validateAlert == null) {
            validateAlert = new WDValidateAlert();
            // The listener is attached once at creation and reads the alert's input each time
            // confirm is pressed.
            validateAlert.setListener(new WDValidateAlert.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Empty input is rejected locally and no request is sent.
                    if (TextUtils.isEmpty(validateAlert.getInputText())) {
                        showMessage(getString(R.string.pic_code_empty_error));
                    } else {
                        verifyPicCodeAndSendSms(validateAlert.getInputText());
                    }
                }
            });
        }
        // Stops the same fragment from being shown twice when a demand arrives while it is already
        // on screen. Its alert type is used as the fragment tag.
        if (!validateAlert.isVisible()) {
            validateAlert.show(getFragmentManager(), validateAlert.getAlertType());
        }
    }
}
