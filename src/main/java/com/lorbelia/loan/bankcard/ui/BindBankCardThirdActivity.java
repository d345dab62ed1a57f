/*
 * Runs the SMS-code step of binding a new bank card or modifying a bound one. On entry the screen
 * shows the masked phone number, starts the resend countdown and listens to the code box. When the
 * box fills, verifySmsCode checks the code. If there is a card image, the image is compressed and
 * uploaded first. Then submitBind sends either a bind or a modify request, chosen by bindStatus.
 * On success, showBindSuccess shows a dialog for two seconds, closes earlier screens through
 * AppManager and routes onward by bindStatus; resending a code uses the agreement-pay query or
 * sendSmsCode, which can fall back to a picture-captcha dialog.
 */
package com.lorbelia.loan.bankcard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.misarel.safekb.PasswordEditText;
import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.CountDownTextTimer;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.analytics.BankCardPointApi;
import com.lorbelia.loan.bankcard.analytics.vo.PointBindCard;
import com.lorbelia.loan.bankcard.bind.BindThirdPage;
import com.lorbelia.loan.bankcard.model.BankCardModel;
import com.lorbelia.loan.bankcard.model.vo.BankCardBindReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardBindResp;
import com.lorbelia.loan.bankcard.model.vo.BankCardModifyReq;
import com.lorbelia.loan.bankcard.model.vo.QueryCardAgreementPayServiceReq;
import com.lorbelia.loan.bankcard.model.vo.QueryCardAgreementPayServiceResp;
import com.lorbelia.loan.bankcompany.ui.RepayAttentionActivity;
import com.lorbelia.loan.bill.ui.BillOverdueRepayActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.common.model.vo.SendSmsResp;
import com.lorbelia.loan.common.model.vo.SendSmsValidateReq;
import com.lorbelia.loan.common.widget.WDValidateAlert;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.UploadImgResp;
import com.lorbelia.loan.loan.limit.ui.InteractiveActivity;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;
import com.lorbelia.loan.user.gesture.widget.DialogGestureSuccess;
import com.lorbelia.loan.user.setting.security.ui.VerifySixTradePwdActivity;
import com.lorbelia.log.AppLog;
import com.lorbelia.mobile.takephoto.compress.CompressEngine;
import com.lorbelia.mobile.takephoto.model.TImage;
import com.lorbelia.util.CompressHelper;
import com.lorbelia.view.widget.WDTextView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.Flowable;

/**
 * Description: 绑定三要素Activity  短信验证码验证
 */
public class BindBankCardThirdActivity extends BaseActivity<BindThirdPage>
        implements PasswordEditText.OnLengthChangeListener {
    /**
     * Filled from intent extras: bindStatus in onPostCreate, the rest in initData. smsCode is set
     * by verifySmsCode and then read by submitBind. uniqueCode can be replaced later by
     * queryAgreementPay.
     */
    private String phone, cardNo = "", smsCode = "", idNo = "", realName = "", cardUrl = "", uniqueCode, bankName = "", bindStatus;
    /**
     * Stays empty unless an image upload succeeds; it is sent in both the bind request and the
     * modify request.
     */
    private String cardImageUrl = "";
    private String ocrCardNo = "";//ocr识别的卡号
    /**
     * Drives the resend view's countdown. onDestroy cancels it and sets it to null, which is why
     * the network callbacks check it for null before restarting it.
     */
    private CountDownTextTimer countDownTimer;
    private boolean skipAlipay;
    /**
     * When true, resending goes through queryAgreementPay instead of sendSmsCode, and verification
     * is blocked while uniqueCode is empty.
     */
    private boolean agreementPay;
    // 图文验证码弹窗
    private WDValidateAlert picCodeAlert;

    /**
     * Every argument is stored as an extra under a fixed key; onPostCreate and initData read them
     * back under the same keys, so a renamed key must change in both places.
     */
    public static void open(Context context, String cardNo, String ocrCardNo, String phone,
                            String idNo, String realName, String bankName, String bindStatus,
                            String cardUrl, boolean skipAlipay, String uniqueCode, boolean isAgreementPay) {
        Intent intent = new Intent(context, BindBankCardThirdActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("ocrCardNo", ocrCardNo);
        intent.putExtra("idNo", idNo);
        intent.putExtra("realName", realName);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bindStatus", bindStatus);
        intent.putExtra("cardUrl", cardUrl);
        intent.putExtra("skipAlipay", skipAlipay);
        intent.putExtra("agreementPay", isAgreementPay);
        intent.putExtra("uniqueCode", uniqueCode);
        context.startActivity(intent);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The title depends on bindStatus, so it is read here. "0" and "3" take the bind title,
        // and submitBind treats the same two values as the bind path; every other value counts as
        // a modify.
        bindStatus = getIntent().getExtras().getString("bindStatus");
        // Records the current time under bindCardStartTimeKey as the start of the bind-card
        // analytics timing.
        PointPref.getInstance().recordNow(PointBindCard.bindCardStartTimeKey);
        if (TextUtils.equals(bindStatus, "0") || TextUtils.equals(bindStatus, "3")) {
            toolbar.setTitle(R.string.bind_bankcard);
        } else {
            toolbar.setTitle(R.string.modify_bankcard);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Both views get this activity as their click listener, but this class's onClick switch
        // acts only on tv_getSmsCode.
        delegate.setOnClickListeners(this,
                R.id.btn_next,
                R.id.tv_getSmsCode);
        setServiceMenu(ResourceUtils.getColor(R.color.color_474D5B));
        WDTextView tvSms = delegate.getView(R.id.tv_getSmsCode);
        cardNo = getIntent().getExtras().getString("cardNo");
        phone = getIntent().getExtras().getString("phone");
        idNo = getIntent().getExtras().getString("idNo");
        realName = getIntent().getExtras().getString("realName");
        bankName = getIntent().getExtras().getString("bankName");
        cardUrl = getIntent().getExtras().getString("cardUrl");
        // ocrCardNo is used here only as an argument to the pointBindCardFinish analytics calls.
        ocrCardNo = getIntent().getStringExtra("ocrCardNo");
        skipAlipay = getIntent().getExtras().getBoolean("skipAlipay", false);
        agreementPay = getIntent().getExtras().getBoolean("agreementPay", false);
        uniqueCode = getIntent().getExtras().getString("uniqueCode");

        // Masks part of the phone number with StringUtil.replaceRange at indexes 3 and 8 before it
        // is shown in the send-SMS tip.
        delegate.mobileView.setText(getString(R.string.send_sms_tip, StringUtil.replaceRange(phone, " **** ", 3, 8)));
        delegate.sixPasswordView.clearAnimation();
        // With this activity as the length listener, filling the code box triggers verification
        // without a button press.
        delegate.sixPasswordView.setLengthListener((PasswordEditText.OnLengthChangeListener) this);

        countDownTimer = new CountDownTextTimer(tvSms);
        // The countdown starts on entry, before this screen has sent any code itself; the resend
        // paths restart it only when their request succeeds.
        countDownTimer.start();
        // Logs only the last four characters of the card number; an empty number, or one of four
        // characters or fewer, logs an empty string. For example, "6222021234567890" logs "7890".
        AppLog.log("CARD:%s", TextUtils.isEmpty(cardNo) || cardNo.length() <= 4 ? "" : cardNo.substring(cardNo.length() - 4));

    }

    @Override
    protected Class<BindThirdPage> getDelegateClass() {
        return BindThirdPage.class;
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The resend view takes one of two paths: agreement-pay cards get a fresh uniqueCode
        // through queryAgreementPay, and other cards get a plain SMS through sendSmsCode.
        switch (v.getId()) {
            case R.id.tv_getSmsCode:
                if (agreementPay) {
                    queryAgreementPay();
                } else {
                    sendSmsCode();
                }
                break;
        }
    }

    // 输入长度达到总长度时校验验证码
    @Override
    public void onLengthChanged(int current, int total) {
        // Verification runs each time the typed length reaches the total length. After a failed
        // attempt clears the box, retyping it in full triggers verification again.
        if (current == total) {
            verifySmsCode();
        }
    }

    /**
     * Compresses the image at cardUrl. On success it uploads the compressed copy; on failure it
     * uploads the original file at cardUrl. Either way the flow continues into uploadCardImage and
     * then submitBind.
     */
    private void choosePhoto() {
        CompressHelper.create(context, new CompressEngine.CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<TImage> images) {
                // Only the first compressed image in the list is uploaded.
                String file = images.get(0).getCompressPath();
                uploadCardImage(file);
            }

            @Override
            public void onCompressFailed(ArrayList<TImage> images, String msg) {
                uploadCardImage(cardUrl);
            }
        }).compress(cardUrl);
    }

    /**
     * 上传照片
     */
    private void uploadCardImage(String imageSrc) {
        AppLog.log(cardUrl);
        File file = new File(imageSrc);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileName", file.getName())
                .addFormDataPart("upFile", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // Binding to DESTROY stops the result from reaching this callback after the activity is
        // destroyed.
        new CreditRepository().uploadImg(requestBody)
                .compose(this.<UploadImgResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UploadImgResp>() {
                    @Override
                    public void accept(UploadImgResp resp) throws Exception {
                        if (resp.success) {
                            if (resp != null) {
                                // The returned URL is stored before submitBind runs, so the bind
                                // or modify request carries it.
                                cardImageUrl = resp.data.url;
                                AppLog.log(cardImageUrl);
                                submitBind();
                            }
                        } else {
                            // Clearing the code box makes the user type the code again, which
                            // retriggers the whole verify and upload path.
                            delegate.sixPasswordView.setSecureText(null);
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * 验证短信验证码
     */
    private void verifySmsCode() {
        // Reads the plain text behind the masked code box.
        smsCode = delegate.sixPasswordView.getPlainText();
        if (TextUtils.isEmpty(smsCode)) {
            showMessage(getString(R.string.error_sms_code_empty));
        } else if (!Validator.isPostalCode(smsCode)) {
            showMessage(getString(R.string.error_sms_code_verify));
        } else if (agreementPay && TextUtils.isEmpty(uniqueCode)) {
            showConfirmAlert(getString(R.string.bank_card_verify_code), getString(R.string.btn_confirm), null);
        } else {
            // The analytics event is sent before any upload or submission, so it fires even if
            // those later fail.
            BankCardPointApi.getInstance().pointCardBindInputVerificationCode(cardNo, phone, bindStatus);
            // With no card image, the request goes out at once with cardImageUrl still empty.
            // Otherwise the upload callback calls submitBind once the URL is known.
            if (TextUtils.isEmpty(cardUrl)) {
                submitBind();
            } else {
                choosePhoto();
            }
        }
    }

    /**
     * 提交绑定
     */
    private void submitBind() {
        // This is the same bindStatus test that chose the title in onPostCreate.
        if (TextUtils.equals(bindStatus, "0") || TextUtils.equals(bindStatus, "3")) {
            bindNewCard(smsCode);
        } else {
            modifyCard(smsCode);
        }
    }

    /**
     * 绑卡
     */
    private void bindNewCard(String smsCode) {
        showDefaultLoading();
        // The request combines the fields set at startup with the code just typed, the uploaded
        // image URL (possibly empty) and the current uniqueCode.
        new BankCardModel().bindBankCard(new BankCardBindReq(this.phone, this.realName, this.cardNo, this.idNo, smsCode, this.bankName, this.cardImageUrl, uniqueCode))
                .compose(this.<BankCardBindResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BankCardBindResp>() {
                    @Override
                    public void accept(BankCardBindResp resp) throws Exception {
                        dismissDialog();
                        // Success or failure is shown to the user before the analytics event;
                        // modifyCard sends its event first.
                        if (resp.success) {
                            showBindSuccess();
                        } else {
                            delegate.sixPasswordView.setSecureText(null);
                            showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm), null);
                        }
                        // Both limits fall back to an empty string when data is null or the field
                        // is empty, so the analytics call never receives null for them.
                        String dailyLimit = "";
                        if (resp.data != null && !TextUtils.isEmpty(resp.data.dailyLimitAmount)) {
                            dailyLimit = resp.data.dailyLimitAmount;
                        }
                        String limitAmount = "";
                        if (resp.data != null && !TextUtils.isEmpty(resp.data.limitAmount)) {
                            limitAmount = resp.data.limitAmount;
                        }
                        // The last argument tells whether the entered phone matches the mobile
                        // number stored in UserInfo.
                        BankCardPointApi.getInstance().pointBindCardFinish(resp.success, resp.errCode, cardNo, ocrCardNo,
                                bankName, bindStatus, limitAmount, dailyLimit,
                                phone.equals(UserInfo.getInstance().getMobile()));
                    }
                });

    }

    /**
     * 修改银行卡信息
     */
    private void modifyCard(String smsCode) {
        showDefaultLoading();
        // Unlike the bind request, the modify request carries no bankName.
        new BankCardModel().modifyBankCard(new BankCardModifyReq(this.phone, this.realName, this.cardNo, this.idNo, smsCode, this.cardImageUrl, uniqueCode))
                .compose(this.<BankCardBindResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BankCardBindResp>() {
                    @Override
                    public void accept(BankCardBindResp resp) throws Exception {
                        dismissDialog();
                        String dailyLimit = "";
                        if (resp.data != null && !TextUtils.isEmpty(resp.data.dailyLimitAmount)) {
                            dailyLimit = resp.data.dailyLimitAmount;
                        }
                        String limitAmount = "";
                        if (resp.data != null && !TextUtils.isEmpty(resp.data.limitAmount)) {
                            limitAmount = resp.data.limitAmount;
                        }
                        BankCardPointApi.getInstance().pointBindCardFinish(resp.success, resp.errCode, cardNo, ocrCardNo,
                                bankName, bindStatus, limitAmount, dailyLimit,
                                phone.equals(UserInfo.getInstance().getMobile()));
                        // A modify failure shows a toast, while a bind failure shows a confirm
                        // alert; both clear the code box.
                        if (resp.success) {
                            showBindSuccess();
                        } else {
                            delegate.sixPasswordView.setSecureText(null);
                            showToast(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * 绑卡成功
     */
    private void showBindSuccess() {
        // The success dialog gets its text through the "content" argument and is shown under the
        // tag "bind_success".
        DialogGestureSuccess dialog = new DialogGestureSuccess();
        Bundle bundle = new Bundle();
        bundle.putString("content", "成功绑定银行卡");
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "bind_success");
        // The follow-up runs two seconds later on the main thread, because it dismisses the dialog
        // and finishes activities. Binding to DESTROY cancels the routing if the screen is
        // destroyed before the two seconds pass.
        Flowable.timer(2L, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dialog.dismiss();
                        // On every success the first and second bind steps and InteractiveActivity
                        // are closed, whatever the status.
                        AppManager.getInstance().finishActivity(BindBankCardSecondActivity.class);
                        AppManager.getInstance().finishActivity(BindBankCardFirstActivity.class);
                        AppManager.getInstance().finishActivity(InteractiveActivity.class);
                        // Branch order matters here, because an open RepayAttentionActivity wins
                        // over every bindStatus. For example, with status "1" and that screen
                        // open, the repay screens and BankCardActivity are closed instead of
                        // BankCardActivity being started.
                        if (AppManager.getInstance().getActivity(RepayAttentionActivity.class) != null) {
                            AppManager.getInstance().finishActivity(BillOverdueRepayActivity.class);
                            AppManager.getInstance().finishActivity(RepayAttentionActivity.class);
                            AppManager.getInstance().finishActivity(InteractiveStartActivity.class);
                            AppManager.getInstance().finishActivity(VerifySixTradePwdActivity.class);
                            AppManager.getInstance().finishActivity(BankCardActivity.class);
                        } else if (TextUtils.equals(bindStatus, "0") && AppManager.getInstance().getActivity(BankCardActivity.class) == null) {
                            LoanActivity.start(context, "", "", 0, skipAlipay);
                        } else if (TextUtils.equals(bindStatus, "4")) {
                            AppManager.getInstance().finishActivity(BankCardActivity.class);
                        } else if (TextUtils.equals(bindStatus, "1") || AppManager.getInstance().getActivity(BankCardActivity.class) != null) {
                            BankCardActivity.start(context);
                        } else if (TextUtils.equals(bindStatus, "3")) {
                            // Posts a DataResult carrying 5 on the default EventBus for whatever
                            // subscribers listen for it.
                            EventBus.getDefault().post(new DataResult<>(5));
                        } else {
                            AppManager.getInstance().finishActivity(InteractiveStartActivity.class);
                            AppManager.getInstance().finishActivity(VerifySixTradePwdActivity.class);
                        }
                        // The code box is cleared before this screen finishes.
                        delegate.sixPasswordView.setSecureText(null);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null after cancel is what the null checks in the SMS callbacks rely
        // on.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        showDefaultLoading();
        // The analytics event for the send is recorded before the request, so it fires even if the
        // send fails.
        BankCardPointApi.getInstance().pointVerificationCode(cardNo, bindStatus, phone, PointCodeDicEnum.SRFS_ACTIVE);
        new LoanRepository().sendSms(new SendSmsReq("12", phone))
                .compose(this.<SendSmsResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        // The countdown restarts only when the send succeeds. A failure with the
                        // picture-code error code opens the captcha dialog instead.
                        if (resp.success) {
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                        } else if (TextUtils.equals(resp.errCode, ResponseCode.SMS_CODE_TO_NEEDPIC_LIM.errCode)) {
                            //需要图形验证码
                            showPicCodeDialog();
                        } else {
                            // Any other failure shows the server's message.
                            showMessage(resp.errMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Network errors only close the loading dialog; no message is shown.
                        dismissDialog();
                    }
                });
    }

    /**
     * 检查用户是否签约银行卡代扣协议
     */
    private void queryAgreementPay() {
        showDefaultLoading();
        // On success this restarts the countdown and stores a new uniqueCode, which verifySmsCode
        // requires for agreement-pay cards; on failure it shows the server message.
        new BankCardModel().queryCardAgreementPay(new QueryCardAgreementPayServiceReq(cardNo, phone))
                .compose(this.<QueryCardAgreementPayServiceResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<QueryCardAgreementPayServiceResp>() {
                    @Override
                    public void accept(QueryCardAgreementPayServiceResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                            // Replaces the uniqueCode passed to open, so any later bind or modify
                            // request uses this value.
                            uniqueCode = resp.data.uniqueCode;
                        } else {
                            //签约失败，显示错误信息
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * 带图形验证码发送短信验证码
     */
    private void validateSmsCode(String picCode) {
        showDefaultLoading();
        // Repeats the sendSmsCode request, adding the picture code the user typed.
        new LoanRepository().sendSmsValidate(new SendSmsValidateReq("12", phone, picCode))
                .compose(this.<SendSmsResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SendSmsResp>() {
                    @Override
                    public void accept(SendSmsResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            // Success closes the captcha dialog. Failure loads a new captcha image
                            // and keeps the dialog open for another try.
                            picCodeAlert.dismiss();
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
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
     * 显示图形验证码对话框
     */
    private void showPicCodeDialog() {
        // The keyboard is hidden before the dialog appears.
        hideKeyboard();
        // The dialog and its listener are created once and reused on later captcha requests.
        if (picCodeAlert == null) {
            picCodeAlert = new WDValidateAlert();
            picCodeAlert.setListener(new WDValidateAlert.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // An empty picture code shows a message and sends no request.
                    if (TextUtils.isEmpty(picCodeAlert.getInputText())) {
                        showMessage(getString(R.string.pic_code_empty_error));
                    } else {
                        validateSmsCode(picCodeAlert.getInputText());
                    }
                }
            });
        }
        // The visibility check keeps repeated captcha requests from showing the same dialog twice;
        // its tag comes from getAlertType.
        if (!picCodeAlert.isVisible()) {
            picCodeAlert.show(getFragmentManager(), picCodeAlert.getAlertType());
        }
    }
}
