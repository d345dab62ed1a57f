/*
 * Binds a bank card after an SMS check of the linked phone. start passes the card number, bank
 * name, phone and an isRequest flag as extras; initData reads them, shows the masked name, card
 * and phone, and loads the user's card when the flag is set. The get-code button validates the
 * phone and calls sendSmsCode, whose success stores externalRefNumber and token; submit refuses to
 * bind until token is set, and bindCard then sends both back with the typed code. Error 0000020
 * opens dialogs that depend on whether FBBindBankCardFirstActivity is open, and a successful bind
 * closes both screens after three seconds.
 */
package com.lorbelia.fastbill.bankcard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.fastbill.bankcard.view.BankCardVerifyView;
import com.lorbelia.fastbill.bankcard.model.BankCardModel;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardAuthReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardAuthResp;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBMyBankCardReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBMyBankCardResp;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.util.CountDownTextTimer;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;
import com.lorbelia.loan.user.gesture.widget.DialogGestureSuccess;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;

public class FBBankCardVerifyActivity extends BaseActivity<BankCardVerifyView> implements  View.OnFocusChangeListener {
    /** 银行卡号 */
    private String cardNo;
    /** 银行名称 */
    private String bankName;
    /** 手机号 */
    private String phone;
    /** 用户输入的手机号 */
    private String inputPhone;
    /** 发送验证码倒计时实体 */
    private CountDownTextTimer smsCountDown;
    /** 交易码 */
    private String externalRefNumber;
    /** 识别码 */
    private String token;
    /**
     * When true, initData also queries the user's bound card and fills the view from it.
     */
    private boolean isRequest;
    @Override
    protected Class<BankCardVerifyView> getDelegateClass() {
        return BankCardVerifyView.class;
    }

    /**
     * The extra keys must match those read in initData. phone should be the full number, because
     * validatePhone falls back to it while the field shows the masked form.
     */
    public static void start(Context context, String cardNo, String bankname, String phone, boolean isRequest) {
        Intent intent=new Intent(context, FBBankCardVerifyActivity.class);
        intent.putExtra("cardNo",cardNo);
        intent.putExtra("bankName",bankname);
        intent.putExtra("isRequest",isRequest);
        intent.putExtra("phone",phone);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // The timer is tied to the get-code TextView; it starts only after a successful SMS
        // request and is cancelled in onDestroy.
        smsCountDown = new CountDownTextTimer((TextView) delegate.getView(R.id.tv_getSmsCode));
        delegate.setOnClickListeners(this, R.id.iv_clearPhone, R.id.tv_getSmsCode,R.id.tv_submit_verify, R.id.iv_clearCode);
        cardNo = getIntent().getStringExtra("cardNo");
        bankName = getIntent().getStringExtra("bankName");
        phone = getIntent().getStringExtra("phone");
        // Defaults to false when the extra is missing, so no card query runs.
        isRequest = getIntent().getBooleanExtra("isRequest",false);
        delegate.clearPhoneButton.setVisibility(View.GONE);
        delegate.nameText.setText(StringUtil.maskName(UserInfo.getInstance().getUserName()));
        delegate.bankCardText.setText(StringUtil.spaceEvery4Chars(StringUtil.maskCardNumber(cardNo)));
        delegate.bankNameText.setText(bankName);
        // The field shows the phone with its middle replaced by stars; validatePhone treats a star
        // in the text as meaning the user has not typed a new number.
        delegate.mobileEdit.setText(StringUtil.replaceRange(phone," **** ",3,8));//马赛克处理
        // On focus, onFocusChange clears the masked text so the user types the number from
        // scratch.
        delegate.mobileEdit.setOnFocusChangeListener(this);
        setServiceMenu(ResourceUtils.getColor(R.color.color_474D5B));
        if (isRequest){
            loadMyBankCard();
        }

    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    /**
     * super.onClick runs first; the ids handled here are those registered with setOnClickListeners
     * in initData.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_clearPhone://清除手机号
                delegate.mobileEdit.setText("");
                delegate.clearPhoneButton.setVisibility(View.GONE);
                break;
            case R.id.iv_clearCode://清除验证码
                delegate.smsCodeEdit.setText("");
                delegate.clearCodeButton.setVisibility(View.GONE);
                break;
            case R.id.tv_getSmsCode://获取验证码
                if(validatePhone()){
                    sendSmsCode();
                }
                break;
            case R.id.tv_submit_verify://提交
                if (validatePhone()){
                    // token is set only by a successful sendSmsCode, so an empty token means no
                    // code has been requested yet, and the user is asked to get one first.
                    if (TextUtils.isEmpty(this.token)){//尚未获取验证码
                        showMessage(getString(R.string.bank_card_verify_code));
                        return;
                    }else{
                        bindCard();
                    }
                }

                break;
        }
    }
    //校验手机号码
    private boolean validatePhone(){
        // Spaces are stripped so a number typed with separators still validates. inputPhone is
        // also the value the SMS and bind requests send, so this method must run before
        // sendSmsCode or bindCard.
        inputPhone = delegate.mobileEdit.getText().toString().replace(" ","");
        //手机号带马赛克时 使用原手机号
        if(inputPhone.contains("*"))
            inputPhone = phone;
        if(!Validator.isMobile(inputPhone)){
            showToast(getString(R.string.bank_card_verify_phone));
            return false;
        }
        return true;
    }

    //查询我的银行卡
    private void loadMyBankCard(){
        // bindUntilEvent(DESTROY) drops the result if the activity is destroyed first, so the
        // callback never reaches a destroyed view.
        showDefaultLoading();
        new BankCardModel().getMyBankCard(new FBMyBankCardReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object resp) throws Exception {
                        handleMyCardResp((FBMyBankCardResp) resp);
                    }
                    public void handleMyCardResp(FBMyBankCardResp resp)throws Exception{
                        dismissDialog();
                        // Card info is shown only when the call succeeded and data is present, and
                        // the bankName from the Intent is passed along. Otherwise the server's
                        // message is shown.
                        if(resp.success && resp.data != null){
                            delegate.setCardInfo(resp.data, bankName);
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * 请求发送绑定银行卡验证码接口
     */
    private void sendSmsCode() {
        showDefaultLoading();
        // Sends the card number with the inputPhone that validatePhone just set.
        new BankCardModel().bankCardAuth(new FBBankCardAuthReq(cardNo, inputPhone))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object resp) throws Exception {
                        handleAuthResp((FBBankCardAuthResp) resp);
                    }
                    public void handleAuthResp(FBBankCardAuthResp resp)throws Exception{
                        dismissDialog();
                        if(resp.success){
                            // Both values are kept for bindCard, which sends them back together
                            // with the code the user types.
                            externalRefNumber = resp.data.externalRefNumber;
                            token = resp.data.token;
                            // send_sms_tips is a format string, filled here with the masked phone.
                            showMessage(String.format(ResourceUtils.getString(R.string.send_sms_tips),
                                    StringUtil.replaceRange(inputPhone," **** ",3,8)));//**** 马赛克处理
                            // onDestroy sets smsCountDown to null, so the check guards against the
                            // timer being gone.
                            if (smsCountDown != null) {
                                smsCountDown.start();
                            }
                            focusVerifyCode();
                        } else if ("0000020".equals(resp.errCode)) {//获取验证码返回 0000020
                            if (AppManager.getInstance().getActivity(FBBindBankCardFirstActivity.class) != null) {
                                showUpdateTipsDialog();
                            } else {
                                showModifyCardDialog();
                            }
                        }
                        else {
                            showMessage(resp.errMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failed call only closes the loading dialog, and no message is shown.
                        dismissDialog();
                    }
                });
    }

    ClickableSpan noUnderlineSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {


        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    /**
     * 获取验证码返回 0000020，且绑卡首页不在栈中时：退出申请或修改银行卡
     */
    private void showModifyCardDialog(){
        // Confirm (quit) closes the first bind-card screen and this one. The negative button,
        // labelled as modifying the card, leads to the face-verification prompt rather than
        // straight to a card change.
        showAlertWithCancel(getString(R.string.support_bankcard_tips),
                ResourceUtils.getString(R.string.quit_apply), new WDAlert.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        AppManager.getInstance().finishActivity(FBBindBankCardFirstActivity.class);
                        finish();
                    }
                }, ResourceUtils.getString(R.string.modify_bankcard), new WDAlert.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        showFaceVerifyDialog();
                    }
                });
    }

    /**
     * 获取验证码返回 0000020，且绑卡首页在栈中时：返回修改
     */
    private void showUpdateTipsDialog() {
        // The single button finishes this screen, returning to the FBBindBankCardFirstActivity
        // that the caller found still open.
        showConfirmAlert(getString(R.string.support_bankcard_tips2),ResourceUtils.getString(R.string.return_update),
                new WDAlert.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
    }
    //提示人脸验证弹窗
    private void showFaceVerifyDialog() {
        // The cancel label has no listener and only closes the dialog. The confirm label is wired
        // as the negative listener, so confirming closes both bind screens and starts
        // InteractiveStartActivity with channel "11".
        showAlertWithCancel("为确保您的账户安全，请进行人脸验证",
                getString(R.string.btn_cancel), null,
                getString(R.string.btn_confirm), new WDAlert.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        AppManager.getInstance().finishActivity(FBBindBankCardFirstActivity.class);
                        finish();
                        // finish() only schedules the close, so starting the next activity after
                        // it still takes effect.
                        InteractiveStartActivity.startWithChannel(context, "11");
                    }
                });

    }
    //获得焦点
    public void focusVerifyCode(){
        // Both focusable flags are set before requestFocus, which has no effect on a view that
        // cannot take focus.
        delegate.smsCodeEdit.setFocusable(true);
        delegate.smsCodeEdit.setFocusableInTouchMode(true);
        delegate.smsCodeEdit.requestFocus();
        //弹出输入法
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state rather than forcing it open, so if the
        // keyboard is already showing, this call hides it.
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 绑卡接口
     */
    private void bindCard(){
        showDefaultLoading();
        // Sends the SMS code exactly as typed, along with the externalRefNumber and token from the
        // last successful sendSmsCode.
        new BankCardModel().bindBankCard(new FBBankCardReq(cardNo, inputPhone, delegate.smsCodeEdit.getText().toString(), externalRefNumber, token))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object resp) throws Exception {
                        // Only the success flag and the message are read, so the base SuperResp
                        // type is enough here.
                        handleBindResp((SuperResp) resp);
                    }
                    public void handleBindResp(SuperResp resp) throws Exception{
                        dismissDialog();
                        if(resp.success) {
                            showBindSuccess();
                        }else{
                            showToast(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * 绑定成功 显示倒计时弹窗
     */
    public void showBindSuccess() {
        // Shows the success dialog at once and closes everything three seconds later.
        final DialogGestureSuccess successDialog = new DialogGestureSuccess();
        Bundle veriBundle = new Bundle();
        veriBundle.putString("content","已成功绑定银行卡");
        successDialog.setArguments(veriBundle);
        successDialog.show(getFragmentManager(), "verify_success");
        //3秒后关闭弹窗
        Flowable.timer(3L,TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    // Flowable.timer emits on a background scheduler, and observeOn(mainThread)
                    // moves this callback to the main thread so the dialog and activity calls
                    // below are made from the UI thread.
                    @Override
                    public void accept(Long o) throws Exception {
                        onDelayFinished(o);
                    }
                    public void onDelayFinished(Long aLong) throws Exception {
                        // Closes the first bind-card screen, posts three DataResult events to
                        // EventBus subscribers, then dismisses the dialog and finishes this
                        // screen.
                        AppManager.getInstance().finishActivity(FBBindBankCardFirstActivity.class);
                        EventBus.getDefault().post(new DataResult<>(5));
                        EventBus.getDefault().post(new DataResult<>(12000));
                        EventBus.getDefault().post(new DataResult<>(100900));
                        successDialog.dismiss();
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // smsCountDown is assigned in initData, so it is non-null here; it is then set to null so
        // the SMS handler's null check skips it.
        smsCountDown.cancel();
        smsCountDown = null;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.et_mobile:
                if (b) {
                    delegate.mobileEdit.setText(null);
                }
                break;
        }
        if (delegate.mobileEdit.getText().toString().length() > 0) {
            delegate.clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's layout space, while initData and onClick use GONE,
            // which removes it.
            delegate.clearPhoneButton.setVisibility(View.INVISIBLE);
        }
    }
}
