/*
 * Lets the user check ID card data read by OCR, adjust the validity dates and submit it for
 * identity authentication. parseIntent loads the fields and the presenter's form from intent
 * extras. It runs on creation, on onNewIntent and on a RESULT_OK rescan. submit validates the name
 * and dates. If the presenter holds no front-side photo, it authenticates with the
 * frontUrl/backUrl it already has. Otherwise it compresses and uploads both photos, stores the
 * returned URLs and then authenticates. A successful result is routed by the channel string. The
 * back key and the toolbar back both go through an exit confirmation.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.fastbill.loan.borrow.ui.FBLoanH5Activity;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.ClickFilter;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.limit.analytics.ApplyPointApi;
import com.lorbelia.loan.loan.limit.binding.IdResultPresenter;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.IdAuthReq;
import com.lorbelia.loan.loan.limit.model.vo.UploadImgPair;
import com.lorbelia.loan.loan.limit.model.vo.UploadImgResp;
import com.lorbelia.loan.user.setting.model.pair.NameValuePair;
import com.lorbelia.log.AppLog;
import com.lorbelia.mobile.takephoto.compress.CompressEngine;
import com.lorbelia.mobile.takephoto.model.TImage;
import com.lorbelia.ocr.OcrResultHandler;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;
import com.lorbelia.util.ChatLauncher;
import com.lorbelia.util.CompressHelper;
import com.lorbelia.view.pickers.picker.DatePicker;
import com.lorbelia.view.widget.WDAlert;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IdResultActivity extends BaseActivity<IdResultPresenter> {


    /**
     * Overwritten on every parse, even when the "ADDRESS" key is absent; it is sent as "" when
     * empty.
     */
    public String address;
    /**
     * Together with backUrl, taken from the intent and replaced by the upload results before
     * authenticateId runs.
     */
    public String frontUrl;
    /**
     * Channel string that decides the request form, the button label, where the user goes after
     * success and the exit prompt.
     */
    public String channel;
    public String backUrl;
    private String productNo;
    private String authority;
    /**
     * Stays "0" unless an intent carries a "status" extra.
     */
    private String status = "0";
    private long time;
    private String backImageType;
    private String frontImageType;
    private String callReason;

    /**
     * When true, the screen stays open after a successful authentication.
     */
    private boolean fromApplyStep = false;

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, IdResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parseIntent(getIntent());
        shadowView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    /**
     * Apart from address, each field is replaced only when its key is present, so values from an
     * earlier intent survive a later one that lacks them.
     */
    private void parseIntent(Intent intent) {
        // Each intent passed here must carry extras.
        Bundle extras = intent.getExtras();
        address = extras.getString("ADDRESS");
        AppLog.log(address);
        if (intent.hasExtra("productNo")) productNo = extras.getString("productNo");
        if (intent.hasExtra("channel")) channel = extras.getString("channel");
        if (intent.hasExtra("time")) time = extras.getLong("time");
        if (intent.hasExtra("callReason")) {
            callReason = extras.getString("callReason");
        }
        if (intent.hasExtra("FRONTURL")) frontUrl = extras.getString("FRONTURL");
        if (intent.hasExtra("BACKURL")) backUrl = extras.getString("BACKURL");
        if (intent.hasExtra("AUTHORITY")) authority = extras.getString("AUTHORITY");
        if (intent.hasExtra("FRONTIMAGETYPE")) frontImageType = extras.getString("FRONTIMAGETYPE");
        if (intent.hasExtra("BACKIMAGETYPE")) backImageType = extras.getString("BACKIMAGETYPE");
        if (intent.hasExtra("isFromApplyStep")) fromApplyStep = extras.getBoolean("isFromApplyStep", false);

        // Channel "2" relabels the button as "correct, submit"; the label is never reset for other
        // channels.
        if (StringUtil.equalsContent(channel, "2")) ((TextView) delegate.getView(R.id.btn_next)).setText("正确，提交");

        if (intent.hasExtra("status")) status = extras.getString("status");

        // The presenter must be filled before the OCR-success event reads its name, ID number and
        // dates from it.
        delegate.fillFromBundle(extras);
        ApplyPointApi.getInstance().pointIDOCRSuccess(delegate.getName(), delegate.getIdNumber(), authority,
                delegate.getStartDayText(), delegate.getEndDayText(), callReason);
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btn_next, R.id.tv_takeAgain);

        setServiceMenu(ResourceUtils.getColor(R.color.color_474D5B));
    }

    @Override
    protected Class<IdResultPresenter> getDelegateClass() {
        return IdResultPresenter.class;
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps so one submission is not sent twice.
        if (ClickFilter.getInstance().isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_next://下一步
                submit();
                break;
            case R.id.relative_startDay://选择起始有效期
                // The chosen date is written directly into the presenter's start or end TextView.
                showDatePicker(((IdResultPresenter) delegate).startDayText);
                break;
            case R.id.relative_endDay://选择结束有效期
                showDatePicker(((IdResultPresenter) delegate).endDayText);
                break;
            case R.id.tv_takeAgain://拍照
                requestCameraPermission();
                break;
            case R.id.toolbar_back://返回按钮
                confirmExit();
                break;
            case R.id.toolbar_menu://客服按钮
                ChatLauncher.startChat(this);
                break;
        }
    }

    private void requestCameraPermission() {
        new PermissionProxy(this).requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object data, boolean granted, boolean hasUserChecked) {
                if (granted) { // 成功获得权限
                    // The scan result comes back through onActivityResult.
                    new OcrResultHandler(IdResultActivity.this).startIdCardScanDefault();
                } else {// 失败获得权限
                    showMessage(getString(R.string.camera_permission_msg));
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //提交身份证信息
    private void submit() {

        //姓名
        if (TextUtils.isEmpty(delegate.getName().trim())) {
            showMessage("请输您的姓名");
            return;
        }

        //验证证件有效期
        if (TextUtils.isEmpty(delegate.getStartDayText().trim())) {
            showMessage("请选择身份证起始时间");
            return;
        }
        if (TextUtils.isEmpty(delegate.getEndDayText().trim())) {
            showMessage("请选择身份证到期时间");
            return;
        }

        //结束时间和开始时间的比较
        if (delegate.getEndDayText().compareTo(delegate.getStartDayText()) <= 0) {
            showMessage("身份证有效期起始时间必须早于到期时间");
            return;
        }

        //开始时间与当前时间的比较
        String currentTime = DateUtils.formatDateSafely(new Date(), "yyyy/MM/dd");
        if (delegate.getStartDayText().compareTo(currentTime) > 0) {
            showMessage("身份证有效期起始时间必须早于当前时间");
            return;
        }

        //结束时间与当前时间的比较
        if (delegate.getEndDayText().compareTo(currentTime) < 0) {
            showMessage("身份证已过期，请核实后再试。");
            return;
        }

        // An empty front-side value means there is no new local photo, so the URLs already held
        // are sent; otherwise the photos are uploaded first.
        if (TextUtils.isEmpty(delegate.getFrontSideValue())) {
            authenticateId();
        } else {
            uploadImages();
        }
    }


    /**
     * 显示日期选择器
     */
    public void showDatePicker(final TextView textView) {
        final DatePicker picker = new DatePicker(this);
        picker.setCancelable(false);
        picker.setUseWeight(true);
        picker.setTextSize(15);
        // Allows 1900-2099 and always preselects 2017/7/1, not the date currently in the field.
        picker.setRangeStart(1900, 1, 1);
        picker.setRangeEnd(2099, 12, 31);
        picker.setSelectedItem(2017, 7, 1);//选中默认值
        picker.setResetWhileWheel(true);
        picker.setOnDateSelectListener(new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String year, String month, String day) {
                // Produces the slash-separated text that submit compares.
                textView.setText(year + "/" + month + "/" + day);
            }
        });
        picker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {
            @Override
            public void onYearChanged(int m1, String m) {
                // Keeps the title showing the live selection, joined by dashes, while a wheel
                // moves.
                picker.setTitleText(m + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthChanged(int m1, String m) {
                picker.setTitleText(picker.getSelectedYear() + "-" + m + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayChanged(int m1, String m) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + m);
            }
        });
        picker.show();

    }

    /**
     * 身份认证
     */
    private void authenticateId() {

        //设置参数
        IdAuthReq req = TextUtils.equals(channel, "1") || TextUtils.equals(channel, "8") ?
                new IdAuthReq(productNo, delegate.getName(), delegate.getIdNumber(), delegate.getStartDayText(), delegate.getEndDayText(), frontUrl, backUrl, TextUtils.isEmpty(address) ? "" : address, frontImageType, backImageType, authority, delegate.getNationValue(), channel) :
                new IdAuthReq(delegate.getName(), delegate.getIdNumber(), delegate.getStartDayText(), delegate.getEndDayText(), frontUrl, backUrl, TextUtils.isEmpty(address) ? "" : address, frontImageType, backImageType, authority, delegate.getNationValue(), channel);

        //发起请求
        showDefaultLoading();
        // Bound to DESTROY, so a response that arrives after the activity is destroyed is dropped.
        new CreditRepository().submitIdAuth(req)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SuperResp>() {
                    @Override
                    public void accept(SuperResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            //上报流程
                            reportIdAck(resp.success, "", false);

                            //提示信息
                            showMessage(resp.errMsg);

                            // A null channel is mapped to "" and so goes to the default case. "1"
                            // and "8" post DataResult(1), "2" and "10" post an empty
                            // NameValuePair, "9" opens FBLoanH5Activity, and any other channel
                            // starts InteractiveStartActivity.
                            switch (IdResultActivity.this.channel == null ? "" : IdResultActivity.this.channel) {
                                case "10":
                                    EventBus.getDefault().post(new NameValuePair(null, null));
                                    break;
                                case "1":
                                    EventBus.getDefault().post(new DataResult<>(1));
                                    break;
                                case "8":
                                    EventBus.getDefault().post(new DataResult<>(1));
                                    break;
                                case "9":
                                    FBLoanH5Activity.start(IdResultActivity.this);
                                    break;
                                case "2":
                                    EventBus.getDefault().post(new NameValuePair(null, null));
                                    break;
                                default:
                                    InteractiveStartActivity.startWithProductAndChannel(context, productNo, channel);
                                    break;
                            }
                            //保存用户姓名
                            UserInfo.getInstance().setUserName(delegate.getName().trim());

                            // Closes the intro screen; this screen also finishes unless it was
                            // opened from the apply step.
                            AppManager.getInstance().finishActivity(IdStartActivity.class);
                            if (!fromApplyStep) finish();


                        } else {
                            // The identity-mismatch code gets a dialog whose button asks for the
                            // camera again to rescan; other errors only show a message.
                            if (TextUtils.equals(resp.errCode, ResponseCode.IS_IDENTIFY_DIFFER.errCode)) {
                                showErrorDialog(resp.errMsg);
                            } else {
                                showMessage(resp.errMsg);
                            }
                            // The mismatch flag sent to analytics is true only for error code
                            // "0000021".
                            reportIdAck(resp.success, resp.errMsg, TextUtils.equals(resp.errCode, "0000021"));
                        }
                    }
                });
    }

    private void showErrorDialog(String errMsg) {
        showConfirmAlert(errMsg, getString(R.string.btn_confirm), this::requestCameraPermission);
    }

    //身份信息认证
    private void reportIdAck(boolean success, String errMsg, boolean isDifferent) {
        ApplyPointApi.getInstance().pointIDACK(
                delegate.getAddressValue(),
                delegate.getName(),
                delegate.getIdNumber(),
                delegate.getAuthorityValue(),
                delegate.getStartDayText(),
                delegate.getEndDayText(),
                delegate.getSexValue(),
                delegate.getNationValue(),
                success,
                errMsg,
                isDifferent,
                callReason);
    }


    /**
     * 同时上传正面和反面界面
     */
    private void uploadImages() {
        String frontSide = delegate.getFrontSideValue();
        String backSide = delegate.getBackSideValue();

        // Both local photo paths are needed; if either is missing, the user is asked to take the
        // photos again.
        if (StringUtil.isEmpty(frontSide) || StringUtil.isEmpty(backSide)) {
            showMessage("请重新拍摄");
            return;
        }

        compressImages(frontSide, backSide);
    }

    private void compressImages(final String frontSide, final String backSide) {
        // The loading dialog stays up until an upload fails or authenticateId's response arrives.
        showDefaultLoading();
        CompressHelper.create(context, new CompressEngine.CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<TImage> list) {
                // Relies on the compressed list keeping input order: index 0 is the front and
                // index 1 is the back.
                String frontFilePath = list.get(0).getCompressPath();
                String backFilePath = list.get(1).getCompressPath();
                uploadImagePair(frontFilePath, backFilePath);
            }

            @Override
            public void onCompressFailed(ArrayList<TImage> list, String msg) {
                // If compression fails, the original uncompressed files are uploaded.
                uploadImagePair(frontSide, backSide);
            }
        }).compress(frontSide, backSide);
    }

    private void uploadImagePair(String frontFilePath, String backFilePath) {
        //发起请求
        Observable<UploadImgResp> f = uploadFile(frontFilePath);
        Observable<UploadImgResp> b = uploadFile(backFilePath);
        // zip waits for both uploads and emits one pair; the work runs on the io scheduler and the
        // result is handled on the main thread.
        Observable.zip(f, b, new BiFunction<UploadImgResp, UploadImgResp, UploadImgPair>() {
            @Override
            public UploadImgPair apply(UploadImgResp front, UploadImgResp back) {
                UploadImgPair pair = new UploadImgPair();
                pair.first = front;
                pair.second = back;
                return pair;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UploadImgPair>() {
                    @Override
                    public void accept(UploadImgPair pair) throws Exception {
                        // The front is checked first, so when both uploads fail only the front's
                        // message is shown and reported.
                        if (!pair.first.success) {
                            showMessage(pair.first.errMsg);
                            ApplyPointApi.getInstance().pointIDShootUpload(false, pair.first.errMsg, callReason);
                            dismissDialog();
                        } else if (!pair.second.success) {
                            showMessage(pair.second.errMsg);
                            ApplyPointApi.getInstance().pointIDShootUpload(false, pair.second.errMsg, callReason);
                            dismissDialog();
                        } else {
                            ApplyPointApi.getInstance().pointIDShootUpload(true, "", callReason);
                            // Stores the server URLs so that the following authenticateId sends
                            // them.
                            IdResultActivity.this.frontUrl = pair.first.data.url;
                            IdResultActivity.this.backUrl = pair.second.data.url;
                            authenticateId();
                        }
                    }
                });
    }

    private Observable<UploadImgResp> uploadFile(String frontFilePath) {

        File file = new File(frontFilePath);

        MultipartBody req = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileName", file.getName())
                .addFormDataPart("upFile", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();

        Observable<UploadImgResp> uploadImg = new CreditRepository().uploadImg(req);

        return uploadImg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code only: RESULT_OK re-parses the rescan data and refills the
        // form, and 1000 shows the "ERROR" extra.
        switch (resultCode) {
            case RESULT_OK:
                parseIntent(data);
                break;
            case 1000:
                showMessage(data.getExtras().getString("ERROR"));
                break;
        }
    }

    /**
     * 拦截返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = false;
        // Consumes the back key, so the screen closes only through the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            onKeyDown = true;
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // The message depends on the auth-complete preference, and channel "2" replaces it with a
        // plain exit question.
        boolean authComplete = LoanPref.getInstance().isAuthComplete();

        String msg = getResources().getString(
                authComplete ? R.string.btn_authorize_step_not_complete
                        : R.string.btn_personal_material_confirm);

        // The cancel label gets a null listener, and the confirm label gets the listener that
        // finishes this screen.
        showAlertWithCancel(
                StringUtil.equalsContent(channel, "2") ? "请确认是否退出?" : msg,
                ResourceUtils.getString(R.string.btn_cancel),
                null,
                ResourceUtils.getString(R.string.btn_sure),
                new WDAlert.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        finish();
                    }
                });
    }

}
