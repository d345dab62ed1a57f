/*
 * Runs step 5 of the credit-limit application. It loads the applicant's step status, has
 * ApplyLimitStep5Page show it, and sends the submit button to the step named by the page's
 * nextAction: an ID check, face verification, the information form, the bank card, or the
 * agreement and final submission. Other screens report finished steps as DataResult events.
 * onMessageEvent marks each one done and calls handleStatus again, which moves the flow on. The
 * agreement page's code 21 sets needLocationCheck and leads to a location permission request, then
 * a check that the location is complete, then submitApply, which opens the result page and
 * finishes. Each request shows a loading dialog, dismisses it in its handler, and is unsubscribed
 * when the activity is destroyed.
 */
package com.lorbelia.fastbill.loan.limit.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.support.v4.content.ContextCompat;

import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.app.info.LocationInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.fastbill.bankcard.ui.FBBankCardVerifyActivity;
import com.lorbelia.fastbill.bankcard.ui.FBBindBankCardFirstActivity;
import com.lorbelia.fastbill.bill.model.BillRepository;
import com.lorbelia.fastbill.bill.model.vo.FBMainAccountInfoReq;
import com.lorbelia.fastbill.loan.limit.model.LoanLimitRepository;
import com.lorbelia.fastbill.loan.limit.model.vo.FBApplyAgreementReq;
import com.lorbelia.fastbill.loan.limit.model.vo.FBApplyAgreementResp;
import com.lorbelia.fastbill.loan.limit.model.vo.FBApplySubmitReq;
import com.lorbelia.fastbill.loan.limit.model.vo.FBCreditStepInfoReq;
import com.lorbelia.fastbill.loan.limit.model.vo.FBCreditStepInfoResp;
import com.lorbelia.fastbill.loan.limit.view.ApplyLimitStep5Page;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ClickFilter;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.loan.loan.borrow.ui.LoanProtocalH5Activity;
import com.lorbelia.loan.loan.limit.ui.ApplyResultActivity;
import com.lorbelia.loan.loan.limit.ui.IdResultActivity;
import com.lorbelia.loan.loan.limit.ui.IdStartActivity;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;
import com.lorbelia.framework.util.DeviceUtil2;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

/**
 * 申请额度第5步
 */
public class FBApplyLimitStep5Activity extends BaseActivity<ApplyLimitStep5Page> {

    /**
     * Holds the last successful step response; its stageInfoList is what the page renders.
     */
    private FBCreditStepInfoResp.Response stepInfo;
    /**
     * Stays false until the agreement page posts code 21. After that, nextAction "10" or "20" goes
     * straight to the location permission request instead of reopening the agreement.
     */
    private boolean needLocationCheck;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FBApplyLimitStep5Activity.class));
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void initData() {
        // Ids with no case in onClick are only seen by super.onClick.
        delegate.setOnClickListeners(this, R.id.btn_submit,
                R.id.btn_reset_bank,
                R.id.btn_reset_info,
                R.id.btn_reset_id,
                R.id.btn_reset_alipay,
                R.id.btn_reset_remake,
                R.id.fl_err,
                R.id.tv_agreement,
                R.id.btn_reset_credit,
                R.id.btn_reset_policy_info,
                R.id.btn_reset_increase_amount);
        delegate.setAgreementSpan(agreementSpan);
        setServiceMenu(ResourceUtils.getColor(R.color.color_474D5B));
    }

    @Override
    protected void afterInit() {
        // Runs after initialization, so the delegate's views exist when showSteps and
        // setErrorVisible are called.
        loadStepInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps that come too soon after the previous one are dropped, so one double tap cannot
        // start two requests or open a screen twice.
        if (ClickFilter.getInstance().isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_submit:
                handleStatus();
                break;
            case R.id.btn_reset_id:
                checkIdInfo();
                break;
            case R.id.btn_reset_info:
                InputInformationH5Activity.start(this);
                break;
            case R.id.btn_reset_bank:
                showFaceVerifyDialog();
                break;
            case R.id.fl_err:
                // The error overlay retries the load. handleStatus runs at once with the
                // nextAction already on the page, not the reloaded one, because loadStepInfo
                // returns before its response arrives.
                loadStepInfo();
                handleStatus();
                break;
        }

    }

    private void handleStatus() {
        // nextAction is null before any step has been set, and tapping submit then does nothing.
        if (delegate.nextAction == null) return;
        // "1" checks the ID, "2" starts face verification on channel "8", "3" opens the
        // information form and "5" checks the bank card. "10" and "20" lead to the agreement or
        // the location flow; any other value is ignored.
        switch (delegate.nextAction) {
            case "1":
                checkIdInfo();
                break;
            case "2":
                InteractiveStartActivity.startWithProductAndChannel(this, "", "8");
                break;
            case "3":
                InputInformationH5Activity.start(this);
                break;
            case "5":
                checkBankCard();
                break;
            case "10":
                // Example: with nextAction "20" and needLocationCheck still false, the agreement
                // page opens. Once code 21 has set the flag, the same tap goes to the permission
                // request.
                if (needLocationCheck) {
                    requestLocationPermission();
                } else {
                    checkAgreement();
                }
                break;
            case "20":
                if (needLocationCheck) {
                    requestLocationPermission();
                } else {
                    checkAgreement();
                }
                break;
            default:
                break;
        }
    }

    /**
     * If a card is on file, the verify screen opens with its account, branch and mobile. If data
     * is null, the first-card binding screen opens. A failed response only shows its error
     * message.
     */
    private void checkBankCard() {
        showDefaultLoading();
        new BillRepository().queryBankCard(new FBMainAccountInfoReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        handleResult((BankCardResp) obj);
                    }

                    public void handleResult(BankCardResp obj) throws Exception {
                        dismissDialog();
                        if (obj.success) {
                            if (obj.data != null) {
                                FBBankCardVerifyActivity.start(FBApplyLimitStep5Activity.this,
                                        obj.data.account,
                                        obj.data.branchName,
                                        obj.data.relationMobile, true);
                            } else {
                                FBBindBankCardFirstActivity.start(FBApplyLimitStep5Activity.this);
                            }
                        } else {
                            showMessage(obj.errMsg);
                        }
                    }
                });
    }

    /**
     * Only the first agreement in the returned list is shown. A null or empty list just dismisses
     * the loading dialog and opens nothing.
     */
    private void checkAgreement() {
        showDefaultLoading();
        new LoanLimitRepository().fetchApplyAgreement(new FBApplyAgreementReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        handleResult((FBApplyAgreementResp) obj);
                    }

                    public void handleResult(FBApplyAgreementResp obj) throws Exception {
                        dismissDialog();
                        if (obj.success) {
                            if (obj.data != null && !obj.data.isEmpty()) {
                                ConfirmAuthorizationActivity.start(
                                        FBApplyLimitStep5Activity.this,
                                        obj.data.get(0).name,
                                        obj.data.get(0).url);
                                // This enter animation is the reverse of the exit animation in
                                // ConfirmAuthorizationActivity.closePage.
                                overridePendingTransition(R.anim.bottom_top_in, R.anim.bottom_top_out);
                            }

                        } else {
                            showMessage(obj.errMsg);
                        }
                    }
                });

    }

    /**
     * The listener is passed with the confirm label, so only that button starts face verification
     * on channel "7"; cancel just closes the dialog.
     */
    private void showFaceVerifyDialog() {
        showAlertWithCancel("为确保您的账户安全，请进行人脸验证", getString(R.string.btn_cancel), null, getString(R.string.btn_confirm), new WDAlert.OnNegativeListener() {
            @Override
            public void onNegative() {
                InteractiveStartActivity.startWithChannel(context, "7");
            }
        });
    }

    /**
     * Opens the service agreement page from the agreement text. updateDrawState removes the link
     * underline while keeping the span clickable.
     */
    ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            LoanProtocalH5Activity.start(FBApplyLimitStep5Activity.this,
                    "https://www.lender.example/agreements/#/",
                    ResourceUtils.getString(R.string.service_agreement));

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); //去掉下划线
        }
    };

    /**
     * The request carries the user's real-name flag. On success the steps are rendered and the
     * error overlay is hidden. On failure the overlay fl_err is shown, and tapping it retries.
     */
    private void loadStepInfo() {
        showDefaultLoading();
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // because the handler touches views.
        new LoanLimitRepository().fetchCreditStepInfo(new FBCreditStepInfoReq(UserInfo.getInstance().getRealnameFlag()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<FBCreditStepInfoResp>) resp -> {
                    dismissDialog();
                    if (resp.success) {
                        stepInfo = resp.data;
                        delegate.showSteps(stepInfo.stageInfoList);
                        delegate.setErrorVisible(false);
                    } else {
                        showMessage(resp.errMsg);
                        delegate.setErrorVisible(true);
                    }
                });
    }

    /**
     * 上传提交进件请求
     */
    private void submitApply() {
        // Sends the Wi-Fi IP address and the location string. On success it opens the result page
        // with a null "data" extra and finishes, so Back does not return to this step.
        showDefaultLoading();
        new LoanLimitRepository()
                .submitApplication(new FBApplySubmitReq(DeviceUtil2.getWifiIpAddress(this), buildLocationInfo()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        handleResult((SuperResp) obj);
                    }

                    public void handleResult(SuperResp obj) throws Exception {
                        dismissDialog();
                        if (obj.success) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", null);
                            ApplyResultActivity.start(FBApplyLimitStep5Activity.this.context, bundle);
                            finish();
                        } else {
                            showMessage(obj.errMsg);
                        }
                    }
                });

    }

    /**
     * 获取位置信息
     */
    private String buildLocationInfo() {
        // An empty district or street is replaced with a fixed fallback text; province and city
        // are not. The six fields are joined with "!@!", for example "P!@!C!@!D!@!S!@!lng!@!lat".
        String area = TextUtils.isEmpty(LocationInfo.getInstance().getDistrict()) ? "未能获取" : LocationInfo.getInstance().getDistrict();
        String street = TextUtils.isEmpty(LocationInfo.getInstance().getStreet()) ? "未能获取" : LocationInfo.getInstance().getStreet();
        String info =
                LocationInfo.getInstance().getCityOrProvince() + "!@!" +
                        LocationInfo.getInstance().getCity() + "!@!" +
                        area + "!@!" +
                        street + "!@!" +
                        LocationInfo.getInstance().getLongitudeString() + "!@!" +
                        LocationInfo.getInstance().getLatitudeString();
        return info;
    }

    /**
     * 申请定位权限
     */
    private void requestLocationPermission() {
        // Granted with location services on goes to checkLocationAndSubmit. Granted with location
        // services off shows the dialog that opens location settings. Denied shows the dialog that
        // opens this app's settings page.
        new PermissionProxy(FBApplyLimitStep5Activity.this)
                .requestPermission(new PermissionCallback() {
                    @Override
                    public void onResult(Object requester, boolean isAllGranted, boolean isAllNeverAsk) {
                        if (isAllGranted) {
                            if (!DeviceInfo.isLocationEnabled()) {
                                showLocationDialog(true);
                            } else {
                                checkLocationAndSubmit();
                            }
                        } else {
                            showLocationDialog(false);
                        }
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 显示位置权限弹框
     */
    private void showLocationDialog(boolean openLocationFuc) {
        // true opens the system location-source settings, and false opens this app's details page,
        // where the permission can be granted.
        showAlertWithCancel(getString(R.string.locaotion_tips), getString(R.string.btn_cancel), null, getString(R.string.to_setting), new WDAlert.OnNegativeListener() {
            @Override
            public void onNegative() {
                if (openLocationFuc) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } else {
                    openAppSettings(FBApplyLimitStep5Activity.this);
                }
            }
        });
    }

    /**
     * 跳转应用设置
     */
    public void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is needed so the settings screen can be started from the passed-in context,
        // whether or not it is an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Gingerbread up the application-details action with a package URI is used; at Froyo
        // or below the settings component is named directly. Together the two branches cover every
        // SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }


    /**
     * 检查定位信息，完整时提交申请
     */
    private void checkLocationAndSubmit() {
        // The location counts as incomplete when the province or city is empty, or when either
        // coordinate string is exactly "0.0000". The alert's confirm only calls enableLocation; it
        // does not retry the submission, so the user has to tap submit again.
        if (TextUtils.isEmpty(LocationInfo.getInstance().getCityOrProvince()) ||
                TextUtils.isEmpty(LocationInfo.getInstance().getCity()) ||
                "0.0000".equals(LocationInfo.getInstance().getLongitudeString()) ||
                "0.0000".equals(LocationInfo.getInstance().getLatitudeString())) {
            showConfirmAlert(getString(R.string.get_locaotion_tips), getString(R.string.btn_know), new WDAlert.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    enableLocation();
                }
            });
        } else {
            submitApply();
        }
    }

    /**
     * 未获取到经度且已有定位权限时重新开始定位
     */
    private void enableLocation() {
        // Only the longitude is checked here, and locating restarts only when fine-location
        // permission is already granted. Otherwise nothing happens.
        if ("0.0000".equals(LocationInfo.getInstance().getLongitudeString())) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                LocationInfo.getInstance().startLocating();
            }
        }
    }

    /**
     * A missing ID number, issue date or expiry date starts ID capture on channel "8". Otherwise
     * the stored ID data opens IdResultActivity. A successful response with null data opens
     * nothing.
     */
    private void checkIdInfo() {
        showDefaultLoading();
        new LoanRepository().getUserInfo(new UserInfoReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        handleResult((UserInfoResp) obj);
                    }

                    public void handleResult(UserInfoResp data) throws Exception {
                        dismissDialog();
                        if (data.success) {
                            if (data.data != null) {
                                if (TextUtils.isEmpty(data.data.idNo) || TextUtils.isEmpty(data.data.idNo) ||
                                        TextUtils.isEmpty(data.data.publishDate) || TextUtils.isEmpty(data.data.invalidDate)) {
                                    IdStartActivity.start(context, "", "8", "0");
                                } else {
                                    // The Intent only serves to collect extras; its Bundle is what
                                    // gets passed on.
                                    Intent it = new Intent();
                                    it.putExtra("FRONTURL", data.data.reverseImgUrl);
                                    it.putExtra("BACKURL", data.data.frontImgUrl);
                                    it.putExtra("CERTNO", data.data.idNo);
                                    it.putExtra("CERTNAME", data.data.clientName);
                                    it.putExtra("ADDRESS", data.data.certificateAddress);
                                    it.putExtra("PUBLISHDATE", data.data.publishDate);
                                    it.putExtra("INVALIDDATE", data.data.invalidDate);
                                    it.putExtra("isFromApplyStep", false);
                                    it.putExtra("productNo", "");
                                    it.putExtra("callReason", "0");
                                    it.putExtra("channel", "8");
                                    it.putExtra("status", "1");
                                    IdResultActivity.start(context, it.getExtras());
                                }
                            }
                        } else {
                            showMessage(data.errMsg);
                        }
                    }

                });
    }

    @Override
    protected Class<ApplyLimitStep5Page> getDelegateClass() {
        return ApplyLimitStep5Page.class;
    }


    /**
     * Codes 1, 2, 3 and 5 mark that step; codes 10 and 20 both mark "20". Code 21 comes from the
     * agreement page, and 101200 and 101100 both open bank-card binding.
     */
    @Subscribe
    public void onMessageEvent(DataResult event) {
        super.onMessageEvent(event);
        switch (event.code) {
            case 101200:
                FBBindBankCardFirstActivity.start(this);
                break;
            case 1:
                updateStatus("1");
                break;
            case 2:
                updateStatus("2");
                break;
            case 3:
                updateStatus("3");
                break;
            case 5:
                updateStatus("5");
                break;
            case 10:
                updateStatus("20");
                break;
            case 20:
                updateStatus("20");
                break;
            case 21:
                // Setting the flag also makes later submit taps for nextAction "10" or "20" go to
                // the permission request instead of the agreement.
                needLocationCheck = true;
                if (needLocationCheck) {
                    requestLocationPermission();
                }
                break;
            case 101100:
                FBBindBankCardFirstActivity.start(this);
                break;
        }
    }

    /**
     * Errors from onStepCompleted are caught and printed, so the flow continues. For example, an
     * event with code 3 marks "3", and if the page's nextAction becomes "5", handleStatus starts
     * the bank card check.
     */
    private void updateStatus(String status) {
        try {
            delegate.onStepCompleted(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When nextAction is "10" the flow stops here, and the user has to tap submit to go on.
        if (!"10".equals(delegate.nextAction)) {
            handleStatus();
        }
    }
}
