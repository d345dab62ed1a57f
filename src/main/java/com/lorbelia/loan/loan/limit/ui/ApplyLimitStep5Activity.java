/*
 * Activity that runs the final stage of a credit-limit application for one product. It loads the
 * product's credit steps, hands them to the presenter delegate, and routes the submit button to
 * whichever step the delegate's nextAction names, usually by opening another activity. When a step
 * screen reports back through an EventBus DataResult, onMessageEvent updates that step through the
 * delegate and re-enters handleCreditStep unless nextAction is "10". The closing steps chain
 * several network calls: Alipay authorization result, eligibility check, credit submission, then
 * once-per-second polling of the credit result, ending on ApplyResultActivity. Fields such as
 * stepInfo, alipaySkipped, assetTypeChanged and timerDisposable are shared by the load path, the
 * click handlers and the event handler.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hdhz.hezisdk.HzSDK;
import com.hdhz.hezisdk.bean.HzSDKBean;
import com.hdhz.hezisdk.listener.HzSDKListener;
import com.hdhz.hezisdk.views.HzSDKTriggerView;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.ClickFilter;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.log.AppLog;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.ui.DanLuAttachmentActivity;
import com.lorbelia.loan.attachment.ui.OwnerAttachmentActivity;
import com.lorbelia.loan.attachment.ui.PersonalCreditAttachmentActivity;
import com.lorbelia.loan.attachment.ui.PolicyAttachmentNewActivity;
import com.lorbelia.loan.bankcard.ui.BankCardActivity;
import com.lorbelia.loan.bankcard.ui.BindBankCardFirstActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.loan.common.util.FlagUtil;
import com.lorbelia.loan.loan.borrow.model.BorrowModel;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusReq;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusResp;
import com.lorbelia.loan.loan.borrow.ui.LoanProtocalH5Activity;
import com.lorbelia.loan.loan.limit.analytics.ApplyPointApi;
import com.lorbelia.loan.loan.limit.binding.ApplyLimitStep5Presenter;
import com.lorbelia.loan.loan.limit.model.AlipayRepository;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.AlipayResultReq;
import com.lorbelia.loan.loan.limit.model.vo.AlipayResultResp;
import com.lorbelia.loan.loan.limit.model.vo.BankStepReq;
import com.lorbelia.loan.loan.limit.model.vo.CreditReq;
import com.lorbelia.loan.loan.limit.model.vo.CreditResp;
import com.lorbelia.loan.loan.limit.model.vo.CreditResultReq;
import com.lorbelia.loan.loan.limit.model.vo.CreditResultResp;
import com.lorbelia.loan.loan.limit.model.vo.CreditStepInfoReq;
import com.lorbelia.loan.loan.limit.model.vo.CreditStepInfoResp;
import com.lorbelia.loan.loan.limit.model.vo.IfCanCreditApplyReq;
import com.lorbelia.loan.loan.limit.model.vo.IfCanCreditApplyResp;
import com.lorbelia.loan.product.ui.PropertyProofActivity;
import com.lorbelia.view.widget.WDAlert;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;

public class ApplyLimitStep5Activity extends BaseActivity<ApplyLimitStep5Presenter> {

    /**
     * productNo is passed to most step screens and to the result and step-info queries, while
     * productId goes into the credit submission, the eligibility check, analytics and the
     * personal-data and more-information screens.
     */
    private String productNo;
    private String productId;
    private String productName;
    /** 是否跳过支付宝步骤的标记*/
    private String skipAlipay;
    /** 财产保险id*/
    private String insurancePolicyId;
    /** 产品分类*/
    private int productClass;
    /** 授信状态*/
    private int creditStatus;
    /** 标记是否跳过支付宝步骤*/
    private boolean alipaySkipped;
    /** 授信结果*/
    private CreditResultResp.Response creditResult;
    /** 步骤信息*/
    private CreditStepInfoResp.Response stepInfo;
    /** 轮询定时器*/
    private Disposable timerDisposable;
    /** 资产信息是否修改过*/
    private boolean assetTypeChanged;
    /** 盒子SDK回调*/
    private HzSDKListener hzSdkListener = new HzSDKListener() {
        // Every callback here does nothing, returns false or defers to the superclass, so no SDK
        // event changes this screen's state.
        @Override
        public void onWebViewFinish() { }

        @Override
        public boolean onWebViewOpen(Context context, String param) {
            return false;
        }

        @Override
        public boolean dismissWithTrigger(boolean isSuccess, HzSDKTriggerView hzSDKTriggerView) {
            return false;
        }

        @Override
        public void requestError(String error) {
            super.requestError(error);
        }

        @Override
        public void onWebViewShareClick(Context context, String platform, String title, String description, String picUrl, String url) { }
    };

    /**
     * The three start helpers put the same product extras and differ only in the optional one they
     * add. Here insurancePolicyId and creditStatus are left out, so onExtrasReady reads them as
     * null and 0.
     */
    public static void startWithSkipAlipay(Context context, String productId, String productNo, String productName, int productClass, String skipAlipay) {
        Intent intent = new Intent(context, ApplyLimitStep5Activity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productNo", productNo);
        intent.putExtra("productName", productName);
        intent.putExtra("productClass", productClass);
        intent.putExtra("skipAlipay", skipAlipay);
        context.startActivity(intent);
    }

    /**
     * With a policy id present, submitCredit builds the two-argument CreditReq instead of the
     * product-only one.
     */
    public static void startWithPolicy(Context context, String productId, String productNo, String productName, int productClass, String policyId, String skipAlipay) {
        Intent intent = new Intent(context, ApplyLimitStep5Activity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productNo", productNo);
        intent.putExtra("productName", productName);
        intent.putExtra("productClass", productClass);
        intent.putExtra("insurancePolicyId", policyId);
        intent.putExtra("skipAlipay", skipAlipay);
        context.startActivity(intent);
    }

    /**
     * A creditStatus of 10 makes openPersonalData open the activation screen for early steps
     * instead of the regular personal data screen.
     */
    public static void startWithCreditStatus(Context context, String productId, String productNo, String productName, int creditStatus, int productClass, String skipAlipay) {
        Intent intent = new Intent(context, ApplyLimitStep5Activity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productNo", productNo);
        intent.putExtra("productName", productName);
        intent.putExtra("creditStatus", creditStatus);
        intent.putExtra("productClass", productClass);
        intent.putExtra("skipAlipay", skipAlipay);
        context.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        // Missing string extras come back as null and missing ints as 0. For example, with no
        // productClass extra, productClass is 0 and none of the class-specific branches (13, 15,
        // 16, 17) match.
        productNo = extras.getString("productNo");
        productId = extras.getString("productId");
        productName = extras.getString("productName");
        skipAlipay = extras.getString("skipAlipay");
        insurancePolicyId = extras.getString("insurancePolicyId");
        productClass = extras.getInt("productClass");
        creditStatus = extras.getInt("creditStatus");
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected Class<ApplyLimitStep5Presenter> getDelegateClass() {
        return ApplyLimitStep5Presenter.class;
    }

    @Override
    protected void initData() {
        // This activity is the listener for every button, and onClick dispatches by view id.
        delegate.setOnClickListeners(this, R.id.btn_submit, R.id.btn_reset_bank, R.id.btn_reset_info, R.id.btn_reset_id,
                R.id.btn_reset_alipay, R.id.btn_reset_remake, R.id.fl_err, R.id.tv_agreement, R.id.btn_reset_credit, R.id.btn_reset_policy_info, R.id.btn_reset_increase_amount);

        // The agreement text gets agreementSpan, which opens the service agreement page and draws
        // without an underline.
        delegate.setAgreementLink(agreementSpan);

        // The HzSDK entry is shown only when productClass is 13.
        if (productClass == 13){
            showHzSdkTrigger();
        }
        setServiceMenu(ResourceUtils.getColor(R.color.color_474D5B));

    }

    /**
     * 显示盒子SDK入口
     */
    private void showHzSdkTrigger() {
        // A fixed user name is used when nobody is logged in. Otherwise the logged-in user's
        // system id is used.
        String cstNo = "13800000001";
        if (UserInfo.getInstance().isLoggedIn()) {
            cstNo = UserInfo.getInstance().getSystemId();
        }
        HzSDKBean hzSDKBean = new HzSDKBean();
        hzSDKBean.setEvent("credit_info");
        hzSDKBean.setUserName(cstNo);
        hzSDKBean.setMobile("13800138001");
        hzSDKBean.setIconAutoPullOver(true);
        hzSDKBean.setIconAutoHidden(true);
        hzSDKBean.setIconAutoTransparent(true);
        hzSDKBean.setHzSDKListener(hzSdkListener);

        // The trigger is bound to this activity, with the no-op hzSdkListener as callback.
        HzSDK.getInstance().trigger(this, hzSDKBean);
    }

    @Override
    protected void afterInit(){
        // Step info is loaded once the views are initialized. The same call is repeated when the
        // error view fl_err is tapped.
        loadStepInfo();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The fast-click filter then drops rapid repeated
        // taps before any navigation or network call starts.
        super.onClick(v);
        if(ClickFilter.getInstance().isFastClick()){
            return;
        }

        switch (v.getId()) {
            case R.id.btn_submit:
                handleCreditStep();
                break;
            case R.id.btn_reset_bank:
                // After the bank card screen opens, productNo is stored in PointPref under
                // keyProductId.
                BankCardActivity.startWithChannel(this, "4");
                PointPref.getInstance().setString("keyProductId", productNo);
                break;
            case R.id.btn_reset_info:
                openPersonalData("1");
                break;
            case R.id.btn_reset_policy_info:
                // The current assetType and assetTypeChanged are passed along. Both can change
                // later through events 100500 and 100600.
                PropertyProofActivity.start(this, productNo, stepInfo.assetType, assetTypeChanged);
                break;
            case R.id.btn_reset_increase_amount:
                MoreInformationActivity.start(this, productId);
                break;
            case R.id.btn_reset_id:
                checkIdCardInfo();
                break;
            case R.id.btn_reset_credit:
                PersonalCreditAttachmentActivity.start(this, productNo, "2");
                break;
            case R.id.btn_reset_remake:
                // The attachment screen depends on productClass (16, 17 or 15), using channel "2"
                // for the reset path. Any other class makes this button do nothing.
                if (productClass == 16){
                    OwnerAttachmentActivity.startWithProductNo(this, productNo);
                }else if (productClass == 17){
                    PolicyAttachmentNewActivity.start(context, productNo, "2");
                } else if (productClass == 15){
                    DanLuAttachmentActivity.start(context,productNo,"2");
                }
                break;
            case R.id.btn_reset_alipay:
                // The string flag skipAlipay is converted with FlagUtil before it is handed to the
                // Alipay screen, together with the creditStatus extra.
                AlipayStartActivity.startForProduct(this, productNo, FlagUtil.isEnabled(skipAlipay),creditStatus);
                break;
            case R.id.fl_err:
                // The error view acts as a retry and reloads the full step list.
                loadStepInfo();
                break;
        }
    }

    /**
     * nextAction is a string step code kept by the delegate. Null returns at once, and any code
     * not listed in the switch also does nothing because there is no default branch.
     */
    private void handleCreditStep() {
        if (delegate.nextAction == null){
            return;
        }

        switch (delegate.nextAction){
            case "4":
                AlipayStartActivity.startForProduct(this, productNo, FlagUtil.isEnabled(skipAlipay),creditStatus);
                break;
            case "1":
                checkIdCardInfo();
                break;
            case "3":
                openPersonalData("1");
                break;
            case "2":
                InteractiveStartActivity.startWithProductAndChannel(this, productNo, "1");
                break;
            case "5":
                checkInteractiveStatus();
                break;
            case "20":
                queryCreditResult();
                break;
            case "6":
                if (productClass == 16){
                    OwnerAttachmentActivity.startWithChannel(this,"1",productNo);
                }else if (productClass == 17){
                    PolicyAttachmentNewActivity.start(this, productNo, "1");
                }else if (productClass == 15){
                    DanLuAttachmentActivity.start(this,productNo,"1");
                }
                break;
            case "9":
                MoreInformationActivity.start(this, productId);
                break;
            case "7":
                PersonalCreditAttachmentActivity.start(this, productNo, "1");
                break;
            case "10":
                // For step "10", Alipay authorization is checked first unless that step was
                // skipped. When skipped, the flow goes straight to the eligibility check, which
                // submits the credit request if allowed.
                if (!alipaySkipped) {
                    queryAlipayResult();
                } else {
                    checkCreditApply();
                }
                break;

            case "8":
                // Step "8" opens the same property proof screen as the reset button, with the same
                // asset state.
                PropertyProofActivity.start(context, productNo, stepInfo.assetType, assetTypeChanged);
                break;
        }
    }


    /**
     * 检验当前认证状态决定跳转到人脸识别还是绑定银行卡
     */
    private void checkInteractiveStatus() {
        // The loading dialog is dismissed as soon as any response arrives. A successful response
        // with null data then does nothing more.
        showDefaultLoading();
        new BorrowModel().queryInteractiveStatus(new InteractiveStatusReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<InteractiveStatusResp>() {
                    @Override
                    public void accept(InteractiveStatusResp interactiveStatusResp) throws Exception {
                        dismissDialog();
                        if (interactiveStatusResp.success) {
                            if (interactiveStatusResp.data != null) {
                                // When verification is available, the bank card binding screen
                                // opens with channel "3". Otherwise the user is asked to do face
                                // verification first.
                                if (interactiveStatusResp.data.isAvailable) {
                                    BindBankCardFirstActivity.startForProduct(context, "3", productNo);
                                } else {
                                    showFaceVerifyDialog();
                                }
                            }
                        } else {
                            showMessage(interactiveStatusResp.errMsg);
                        }
                    }
                });
    }

    /**
     * 显示提示信息，去人脸识别
     */
    private void showFaceVerifyDialog() {
        // The cancel button has no listener. The second button, labelled btn_confirm, runs the
        // OnNegativeListener, which opens the interactive verification screen with channel "1".
        showAlertWithCancel("\u4e3a\u786e\u4fdd\u60a8\u7684\u8d26\u6237\u5b89\u5168\uff0c\u8bf7\u8fdb\u884c\u4eba\u8138\u9a8c\u8bc1", getString(R.string.btn_cancel), null,
                getString(R.string.btn_confirm), new WDAlert.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        InteractiveStartActivity.startWithChannel(context, "1");
                    }
                });
    }

    /**
     * 完善个人资料
     */
    private void openPersonalData(String channel) {
        // parseIntOrZero turns a null or non-numeric nextAction into 0, which also counts as <= 3.
        // Example: creditStatus 10 with nextAction "3" opens PersonalActivateDataActivity and
        // ignores channel, while nextAction "9" falls through to PersonalDataActivity.
        if (creditStatus == 10 && StringUtil.parseIntOrZero(delegate.nextAction)<= 3){
            PersonalActivateDataActivity.start(this,productNo);
            return;
        }
        PersonalDataActivity
                .start(this, productNo, productId, channel, productClass);
    }

    /**
     * 查询授信结果
     */
    private void queryCreditResult() {
        // No loading dialog is shown here. The method runs for nextAction "20" and on ticks 1 to 4
        // of the polling timer in submitCredit. Only creditStatus "2" ends the flow here; any
        // other result just waits for the next tick.
        new CreditRepository().getCreditResult(new CreditResultReq(productNo))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CreditResultResp>() {
                    @Override
                    public void accept(CreditResultResp creditResultResp) throws Exception {
                        if (creditResultResp.success) {
                            // The latest successful result is kept even when it is not final, so
                            // tick 5 of the timer can report its creditStatusDesc.
                            creditResult = creditResultResp.data;
                            if (creditResultResp.data != null
                                    && !TextUtils.isEmpty(creditResultResp.data.creditStatus)
                                    && TextUtils.equals(creditResult.creditStatus, "2")) {
                                dismissDialog();
                                // Cancelling the timer stops the remaining ticks, so no further
                                // queries run and the timeout branch cannot open a second result
                                // screen.
                                cancelTimer();
                                //页面统计
                                ApplyPointApi
                                        .getInstance()
                                        .pointApplySubmit(productId,true,creditResultResp.data.creditStatusDesc);

                                // Unlike the timeout path in submitCredit, this bundle carries the
                                // full credit result under "data".
                                Bundle data = new Bundle();
                                data.putSerializable("data", creditResult);
                                data.putString("productId", productId);
                                data.putString("productNo", productNo);
                                ApplyResultActivity.startWithChannel(context, data, productClass, alipaySkipped);
                                finish();
                            }
                        }
                    }
                });
    }

    /***
     * 查询支付宝授权结果，未完成则提示重新授权，完成则校验是否可以申请授信
     */
    private void queryAlipayResult() {
        // On success with result "0", this loading dialog stays up while checkCreditApply shows
        // its own loading and continues the chain.
        showLoading(getString(R.string.toast_committing));
        new AlipayRepository().requestAlipayResult(new AlipayResultReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<AlipayResultResp>() {
                    @Override
                    public void accept(AlipayResultResp alipayResultResp) throws Exception {
                        if (alipayResultResp.success) {
                            // On success missing response data reads as a null result. Only
                            // result "0" counts as authorized; any other value, including null,
                            // asks the user to authorize again.
                            String result = alipayResultResp.data == null ? null : alipayResultResp.data.result;
                            if (TextUtils.equals(result, "0")) {
                                checkCreditApply();
                            } else {
                                dismissDialog();
                                showConfirmAlert(getString(R.string.alipay_auth_again), getString(R.string.btn_commit),
                                        new WDAlert.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Confirming hands control back to the delegate
                                                // through resumeFromStepFour instead of opening an
                                                // activity from here.
                                                delegate.resumeFromStepFour();
                                            }
                                        });
                            }
                        } else {
                            dismissDialog();
                            showMessage(alipayResultResp.errMsg);
                        }
                    }
                });
    }

    /**
     *  错误弹框，确认后关闭页面
     */
    private void showErrorAndFinish(String msg) {
        // The page closes only after the user confirms, so the message stays readable until
        // dismissed.
        showConfirmAlert(msg, getString(R.string.btn_confirm), new WDAlert.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {
        // The field is cleared after disposing, so repeated calls do nothing and a later check
        // sees no running timer.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * 执行提交认证申请
     */
    private void submitCredit() {
        // Reached only from checkCreditApply when the server allows an application. The loading
        // dialog from that check stays open through the polling below.
        AppLog.log("insurancePolicyId:%s",insurancePolicyId);
        CreditReq creditReq = insurancePolicyId == null ? new CreditReq(productId) :
                new CreditReq(productId, insurancePolicyId);
        new CreditRepository().applyCredit(creditReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CreditResp>() {
                    @Override
                    public void accept(CreditResp creditResp) throws Exception {
                        // The real-name flag is set on every response, before success is checked.
                        // loadStepInfo later reads this flag to decide whether to call
                        // queryBankStep.
                        UserInfo.getInstance().setRealnameFlag("1");
                        if (creditResp.success) {
                            // intervalRange(1, 5, 0, 1, SECONDS) emits 1, 2, 3, 4, 5, the first at
                            // once and then one per second. Ticks 1 to 4 query the credit result.
                            // If none of them cancels the timer with status "2", tick 5 opens the
                            // result screen without the "data" entry and finishes.
                            timerDisposable = Flowable.intervalRange(1L, 5L, 0L, 1L, TimeUnit.SECONDS)
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if (aLong == 5) {
                                                dismissDialog();
                                                //页面统计
                                                String desc = creditResult == null ? "" : creditResult.creditStatusDesc;
                                                ApplyPointApi
                                                        .getInstance()
                                                        .pointApplySubmit(productId,false,desc);

                                                Bundle data = new Bundle();
                                                data.putString("productId", productId);
                                                data.putString("productNo", productNo);
                                                ApplyResultActivity.startWithChannel(context, data, productClass, alipaySkipped);
                                                finish();
                                            } else {
                                                queryCreditResult();
                                            }
                                        }
                                    });
                        } else {
                            //页面统计
                            ApplyPointApi
                                    .getInstance()
                                    .pointApplySubmit(productId,creditResp.success,"");

                            dismissDialog();

                            // The white-list code shows a message containing the product name. The
                            // two in-review codes each map to their own string resource, and any
                            // other code shows the server's errMsg. Every branch closes the page
                            // once the user confirms.
                            if (TextUtils.equals(creditResp.errCode, ResponseCode.WHITE_LIST_AUTH_ERROR.errCode)) {
                                showWhiteListError();
                            } else if (ResponseCode.CREDIT_INREVIEW_ERROR.errCode.equals(creditResp.errCode)) {
                                showErrorAndFinish(getString(R.string.error_credit_inreview_1));
                            }else if (ResponseCode.CREDIT_INREVIEW2_ERROR.errCode.equals(creditResp.errCode)) {
                                showErrorAndFinish(getString(R.string.error_credit_inreview));
                            } else {
                                showErrorAndFinish(creditResp.errMsg);
                            }
                        }
                    }
                });
    }

    /**
     * 白名单授权错误提示
     */
    private void showWhiteListError() {
        // The product name is formatted into the white_list_auth_tips2 resource.
        CharSequence errorMsgWithProductName = getString(R.string.white_list_auth_tips2, productName);
        showErrorAndFinish(errorMsgWithProductName.toString());
    }

    /**
     * 验证是否可以申请认证
     */
    public void checkCreditApply() {
        // Called from step "10" when Alipay is skipped and from queryAlipayResult after a "0"
        // result.
        showDefaultLoading();
        new CreditRepository().checkCreditApply(new IfCanCreditApplyReq(productId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<IfCanCreditApplyResp>) resp -> {
                    // nullToEmpty turns a missing ifCanCreditApply flag into an empty string
                    // before FlagUtil checks it.
                    if (resp.data != null && FlagUtil.isEnabled(StringUtil.nullToEmpty(resp.data.ifCanCreditApply))) {
                        submitCredit();
                    } else {
                        dismissDialog();
                        //页面统计
                        ApplyPointApi
                                .getInstance()
                                .pointApplySubmit(productId,false,"");

                        // When the response has no data, the loading dialog is dismissed but no
                        // message is shown, and the page stays open.
                        if (resp.data != null) {
                            showErrorAndFinish(resp.data.reason);
                        }
                    }
                });
    }

    /**
     * Tapping the agreement text opens the service agreement in LoanProtocalH5Activity, titled
     * with the service_agreement string. updateDrawState turns off the default underline.
     */
    ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            LoanProtocalH5Activity.start(ApplyLimitStep5Activity.this, "https://www.lender.example/agreements/#/",
                    ResourceUtils.getString(R.string.service_agreement));
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    /**
     * 获取步骤信息
     */
    private void loadStepInfo() {
        // This chain and queryBankStep set their threads explicitly, subscribing on the io
        // scheduler and observing on the main thread.
        showDefaultLoading();
        new CreditRepository().getCreditStepInfo(new CreditStepInfoReq(productId, productNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<CreditStepInfoResp>) resp -> {
                    if (resp.success) {
                        // alipaySkipped is recomputed from the skipAlipay extra on every load.
                        // This overwrites any value set earlier by events 4 or 11.
                        alipaySkipped = FlagUtil.isEnabled(skipAlipay);
                        stepInfo = resp.data;
                        // assetTypeChanged starts out true only when step "8" is already marked
                        // done in the returned list.
                        assetTypeChanged = isAssetStepDone(resp.data.creditStepList);
                        // The delegate gets the raw skipAlipay string, not the parsed boolean.
                        delegate.applyStepInfos(stepInfo.creditStepList, skipAlipay);

                        delegate.setErrorVisible(false);

                        // The bank step is submitted only when the delegate reports step 5 passed
                        // and the real-name flag is enabled. In that case queryBankStep dismisses
                        // the loading dialog instead of this method.
                        if (delegate.step5Passed && FlagUtil.isEnabled(UserInfo.getInstance().getRealnameFlag())){
                            queryBankStep();
                        } else {
                            dismissDialog();
                        }
                    } else {
                        showMessage(resp.errMsg);
                        // Showing the error view exposes fl_err, whose tap calls loadStepInfo
                        // again.
                        delegate.setErrorVisible(true);
                        dismissDialog();
                    }
                });
    }

    /**
     * 检测资产类型步骤是否已提交
     */
    private boolean isAssetStepDone(List<CreditStepInfoResp.StepInfo> stepInfoList) {
        // The first entry with stepType "8" decides the result: true only if its stepStatus is
        // "1". For example, [("8","0"), ("8","1")] gives false. A null list, or one with no step
        // "8", also gives false.
        if (stepInfoList == null) {
            return false;
        }
        final String stepAssetType = "8";
        for (CreditStepInfoResp.StepInfo stepInfo : stepInfoList) {
            if (TextUtils.equals(stepAssetType, stepInfo.stepType)) {
                return TextUtils.equals("1", stepInfo.stepStatus);
            }
        }
        return false;
    }

    /**
     * 银行卡步骤
     */
    private void queryBankStep() {
        // On success, if nextAction is still "5", that step is updated as neither visible nor
        // unlocked. Otherwise step five is unlocked. A failed response only dismisses the loading
        // dialog.
        new CreditRepository().submitBankStep(new BankStepReq())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<SuperResp>) resp -> {
                    dismissDialog();
                    if (resp.success) {
                        if (TextUtils.equals(delegate.nextAction, "5")){
                            delegate.updateStepStatus(delegate.nextAction, false, false);
                        } else {
                            delegate.unlockStepFive();
                        }
                    }
                });
    }

    /**
     * 进入填写证件
     */
    private void checkIdCardInfo() {
        // If any of idNo, publishDate or invalidDate is empty, ID capture starts over. Otherwise
        // the stored document data is shown on the result screen. A successful response with null
        // data only dismisses the dialog.
        showDefaultLoading();
        new LoanRepository().getUserInfo(new UserInfoReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserInfoResp>() {
                    @Override
                    public void accept(UserInfoResp userInfoResp) throws Exception {
                        dismissDialog();
                        if (userInfoResp.success) {
                            if (userInfoResp.data != null) {
                                if (TextUtils.isEmpty(userInfoResp.data.idNo)
                                        || TextUtils.isEmpty(userInfoResp.data.idNo)
                                        || TextUtils.isEmpty(userInfoResp.data.publishDate)
                                        || TextUtils.isEmpty(userInfoResp.data.invalidDate)){
                                    IdStartActivity.start(context, productNo,"1","0");
                                } else {
                                    // The Intent only collects the extras. IdResultActivity
                                    // receives its Bundle, not this Intent.
                                    Intent intent = new Intent();
                                    intent.putExtra("FRONTURL", userInfoResp.data.reverseImgUrl);//反面
                                    intent.putExtra("BACKURL", userInfoResp.data.frontImgUrl);//正面
                                    intent.putExtra("CERTNO", userInfoResp.data.idNo);
                                    intent.putExtra("CERTNAME", userInfoResp.data.clientName);
                                    intent.putExtra("ADDRESS", userInfoResp.data.certificateAddress);
                                    intent.putExtra("PUBLISHDATE", userInfoResp.data.publishDate);
                                    intent.putExtra("INVALIDDATE", userInfoResp.data.invalidDate);
                                    intent.putExtra("isFromApplyStep", true);
                                    intent.putExtra("productNo", productNo);
                                    intent.putExtra("callReason", "0");
                                    intent.putExtra("channel", "1");
                                    intent.putExtra("status", "1");
                                    IdResultActivity.start(context, intent.getExtras());
                                }
                            }
                        }else {
                            showMessage(userInfoResp.errMsg);
                        }
                    }
                });
    }

    /**
     * Codes 1 to 6, 8 and 9 update the step with the same number and continue the flow. Codes 10
     * and 20 both go to "20". Code 7 takes its unlocked state from event.data, which must then
     * hold a Boolean. Codes 4 and 11 also set alipaySkipped. Any other code is ignored apart from
     * the superclass handling.
     */
    @Subscribe
    public void onMessageEvent(DataResult event) {
        super.onMessageEvent(event);
        switch (event.code) {
            case 1:
                goToStep("1");
                break;
            case 2:
                goToStep("2");
                break;
            case 3:
                goToStep("3");
                break;
            case 4:
                alipaySkipped = false;
                goToStep("4");
                break;
            case 5:
                goToStep("5");
                break;
            case 6:
                goToStep("6");
                break;
            case 7:
                refreshStep("7",false,(boolean)event.data);
                break;
            case 8:
                goToStep("8");
                break;
            case 9:
                goToStep("9");
                break;
            case 10:
            case 20:
                goToStep("20");
                break;
            case 11:
                alipaySkipped = true;
                // Code 11 marks step "4" as visible rather than hidden, after recording that
                // Alipay was skipped.
                submitStep("4", true);
                break;
            case 100500:
                // Codes 100500 and 100600 only change local asset state, which the property proof
                // screen receives on its next launch. No step is refreshed, and stepInfo must
                // already have been loaded.
                stepInfo.assetType = "1";
                assetTypeChanged = true;
                break;
            case 100600:
                stepInfo.assetType = "0";
                assetTypeChanged = true;
                break;
        }
    }

    /**
     * A submitted step is never marked unlocked; only isVisible varies.
     */
    private void submitStep(String action, boolean isVisible) {
        refreshStep(action, isVisible, false);
    }

    private void refreshStep(String action, boolean isVisible, boolean isUnLocked) {
        try {
            // Exceptions from updateStepStatus are caught and discarded, so the continuation below
            // still runs.
            delegate.updateStepStatus(action, isVisible, isUnLocked);
        } catch (Exception e) {
        }
        // When nextAction is "10", the flow stops and waits for the submit button to start the
        // Alipay and eligibility checks. For any other action, the next step opens at once.
        if (!"10".equals(delegate.nextAction)) {
            handleCreditStep();
        }
    }

    // 更新步骤状态并继续处理下一步
    private void goToStep(String action) {
        // A step reached through an event is marked neither visible nor unlocked before the flow
        // continues.
        submitStep(action, false);
    }
}
