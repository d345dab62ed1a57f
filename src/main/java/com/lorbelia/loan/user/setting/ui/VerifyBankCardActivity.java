/*
 * Collects the holder's name, ID number, bank card number and reserved phone so that the trade
 * password can be recovered. It then asks the server for an SMS code and, on success, opens
 * VerifyBankSmsActivity in "retrieve" mode with those values and the serial received at start. If
 * the server answers with the captcha-limit error code, a WDValidateAlert is shown and the SMS is
 * requested again through the validate endpoint with the typed picture code. A card number read by
 * the OCR scanner is stored in bankCardNo and reported with every SMS analytics event. The
 * @Subscribe handler closes this screen when a VerifyFinishEvent is delivered, which
 * VerifyBankSmsActivity posts once verification passes.
 */
package com.lorbelia.loan.user.setting.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.analytics.BankCardPointApi;
import com.lorbelia.loan.bankcard.analytics.vo.PointBindCard;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.common.model.vo.SendSmsResp;
import com.lorbelia.loan.common.model.vo.SendSmsValidateReq;
import com.lorbelia.loan.common.widget.WDValidateAlert;
import com.lorbelia.loan.user.setting.event.VerifyFinishEvent;
import com.lorbelia.loan.user.setting.verify.VerifyBankCardView;
import com.lorbelia.ocr.OcrResultHandler;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

/**
 *  类描述：输入银行卡信息的界面
 */
public class VerifyBankCardActivity extends BaseActivity<VerifyBankCardView> {

    /**
     * These four fields are filled from the inputs by verifyInputAndSend just before sending. Both
     * SMS callbacks reuse them to start the next screen, so they always hold the last submitted
     * values.
     */
    private String manName;
    private String manId;
    private String bankId;
    private String phone;
    /**
     * Starts as an empty string so the analytics calls pass "" rather than null until an OCR scan
     * succeeds.
     */
    private String bankCardNo = "";
    /**
     * Created lazily the first time a captcha is demanded, then reused for later captcha requests.
     * sendValidatedSms dereferences it without a null check, and it is only reached from this
     * dialog's confirm button.
     */
    private WDValidateAlert picCodeAlert;
    /**
     * Read from the intent at submit time, not in onCreate, and forwarded unchanged to the next
     * screen.
     */
    private String serial;


    /**
     * Stores the serial under the "serial" key, which verifyInputAndSend reads back later.
     */
    public static void start(Context context, String serial) {
        Intent intent = new Intent(context, VerifyBankCardActivity.class);
        intent.putExtra("serial", serial);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回交易密码");
    }

    @Override
    protected void initData() {
        super.initData();
        // 记录绑卡页面类型埋点
        PointPref.getInstance().setString(PointBindCard.bindCardFaceTypeKey, "5");

        // Only these four views route their clicks to onClick below.
        delegate.setOnClickListeners(this, R.id.btnNext, R.id.btnIDCamera, R.id.btnCamera, R.id.btnInfo);
    }

    @Override
    protected Class<VerifyBankCardView> getDelegateClass() {
        return VerifyBankCardView.class;
    }

    /**
     * Finishing here means that going back from the password screen does not return the user to
     * this form.
     */
    @Subscribe
    public void onEventMessage(VerifyFinishEvent event) {
        finish();
    }

    /**
     * All four inputs are read first, then the ID, card number and phone are checked in that
     * order. The first check that fails shows its own toast and stops, so only one message appears
     * at a time and no SMS is sent until every check passes.
     */
    private void verifyInputAndSend() {
        manName = delegate.getEditText(R.id.etManName);
        manId = delegate.getPassword(R.id.etManId);
        bankId = delegate.getPassword(R.id.etBankId);
        phone = delegate.getEditText(R.id.etPhone);
        serial = getIntent().getStringExtra("serial");
        if (!Validator.isBankCard(manId)) {
            showMessage(getString(R.string.toast_id_card_error));
        } else if (!Validator.isBankCardLength(bankId)) {
            showMessage(getString(R.string.bank_error_toast));
        } else if (!Validator.isMobile(phone)) {
            showMessage(getString(R.string.toast_mobile_format_error));
        } else {
            sendSmsCode();
        }
    }

    private void showReservedPhoneList() {
        // The dialog lists the items of a string-array resource with no title.
        String[] array = ResourceUtils.getStringArray(R.array.alert_bank_reserved_telephone);
        showListDialog(null, Arrays.asList(array));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // btnIDCamera requests the camera and storage permissions before scanning, while btnCamera
        // starts the scan directly.
        switch (v.getId()) {
            case R.id.btnNext:
                // 发送短信验证码
                verifyInputAndSend();
                break;

            case R.id.btnIDCamera:
                scanBankCard();
                break;

            case R.id.btnCamera:
                // 银行卡拍照识别
                new OcrResultHandler(this).startBankCardScan();
                break;

            case R.id.btnInfo:
                // 预留手机说明
                showReservedPhoneList();
                break;

            default:
                break;
        }
    }

    /**
     * The request is bound to DESTROY, so the callbacks are dropped if the activity is destroyed
     * first. A success opens the next screen, the captcha-limit code opens the captcha dialog, and
     * any other failure shows the server's errMsg. A thrown error only hides the loading dialog
     * and shows no message.
     */
    private void sendSmsCode() {
        showDefaultLoading();
        LoanRepository repository = new LoanRepository();
        repository.sendSms(new SendSmsReq("3", phone))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        // The analytics event is sent for every response before the branch. The
                        // message argument is " " on success and the server's errMsg otherwise,
                        // and bankCardNo is either the OCR result or "".
                        BankCardPointApi.getInstance().bankCardAnalytics(resp.success, resp.success ? " " : resp.errMsg, "0", bankId, bankCardNo);
                        if (resp.success) {
                            VerifyBankSmsActivity.start(VerifyBankCardActivity.this, "retrieve", manName, manId, bankId, phone, serial);
                        } else if (TextUtils.equals(resp.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                            showPicCodeAlert();
                        } else {
                            showMessage(resp.errMsg);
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
     * Works like sendSmsCode but carries the typed captcha. On success the dialog is closed and
     * the next screen opens. On failure the dialog stays open and loads a new captcha image, so
     * the user retries against a fresh one.
     */
    private void sendValidatedSms(String picCode) {
        showDefaultLoading();
        LoanRepository repository = new LoanRepository();
        repository.sendSmsValidate(new SendSmsValidateReq("3", phone, picCode))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp resp) throws Exception {
                        handleSmsResult(resp);
                    }

                    public void handleSmsResult(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        BankCardPointApi.getInstance().bankCardAnalytics(resp.success, resp.success ? " " : resp.errMsg, "0", bankId, bankCardNo);
                        if (resp.success) {
                            picCodeAlert.dismiss();
                            VerifyBankSmsActivity.start(VerifyBankCardActivity.this, "retrieve", manName, manId, bankId, phone, serial);
                        } else {
                            picCodeAlert.loadCaptcha();
                            showMessage(resp.errMsg);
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
     * Confirming with empty input shows a toast and sends nothing. The isVisible guard keeps the
     * same fragment from being shown twice when the limit error comes back again.
     */
    private void showPicCodeAlert() {
        hideKeyboard();
        if (picCodeAlert == null) {
            picCodeAlert = new WDValidateAlert();
            picCodeAlert.setListener(new WDValidateAlert.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if (TextUtils.isEmpty(picCodeAlert.getInputText())) {
                        showMessage(getString(R.string.pic_code_empty_error));
                        return;
                    }
                    sendValidatedSms(picCodeAlert.getInputText());
                }
            });
        }
        if (!picCodeAlert.isVisible()) {
            picCodeAlert.show(getFragmentManager(), picCodeAlert.getAlertType());
        }
    }

    /**
     * 扫面银行卡
     */
    private void scanBankCard() {
        PermissionProxy permission = new PermissionProxy(this);
        permission.requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object maker, boolean granted, boolean never) {
                // The scan starts only when the permission request reports granted; otherwise a
                // toast asks for camera and storage access.
                if (granted) {
                    OcrResultHandler ocr = new OcrResultHandler(VerifyBankCardActivity.this);
                    ocr.startBankCardScan();
                } else {
                    // 提示用户需要相机和存储权限
                    showMessage("请打相机，文件存储权限进行扫面银行卡");
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The switch looks only at resultCode, not requestCode. RESULT_OK carries the card number
     * under "NUM", which is stored and shown in the form, and 1000 carries an error text under
     * "ERROR". Any other code, such as a cancel, does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                //识别成功回调，银行卡识别
                bankCardNo = data.getStringExtra("NUM");
                delegate.showBankCardNo(bankCardNo);
                BankCardPointApi.getInstance().pointOcr(true, "", "", bankCardNo, "0");// OCR识别埋点

                break;
            case 1000: //识别失败回调
                // The same error string is both shown to the user and logged as the OCR failure
                // reason.
                String error = data.getExtras().getString("ERROR");
                showMessage(error);
                BankCardPointApi.getInstance().pointOcr(false, error, "", bankCardNo, "0");// OCR识别埋点
                break;
            default:
                break;
        }
    }
}
