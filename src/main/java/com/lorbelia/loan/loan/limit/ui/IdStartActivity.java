/*
 * Intro screen that starts the ID card OCR scan once camera and storage permissions are granted,
 * then hands the scan result to IdResultActivity. productNo, channel and callReason arrive through
 * start and are read in onExtrasReady. They go into the scan bundle, and then into the returned
 * result intent together with this activity's creation time. Scan failures show a message and
 * report an OCR error event.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.analytics.ApplyPointApi;
import com.lorbelia.loan.loan.limit.binding.IdOcrPresenter;
import com.lorbelia.ocr.OcrResultHandler;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;

/**
 * 身份认证介绍页面
 */

public class IdStartActivity extends BaseActivity<IdOcrPresenter> {
    /**
     * Creation time in milliseconds, passed on as the "time" extra.
     */
    private long startTime = System.currentTimeMillis();

    private String productNo;
    public String channel;
    private String callReason;

    /**
     * All three keys are always put, even when their values are null.
     */
    public static void start(Context context, String productNo, String channel, String callReason) {
        Intent intent = new Intent(context, IdStartActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("channel", channel);
        intent.putExtra("callReason", callReason);

        context.startActivity(intent);
    }


    @Override
    protected void onExtrasReady(Bundle extras) {
        super.onExtrasReady(extras);
        productNo = extras.getString("productNo");
        channel = extras.getString("channel");
        callReason = extras.getString("callReason");
    }

    @Override
    protected void initData() {
        super.initData();

        // 注册监听视图事件
        delegate.setOnClickListeners(this, R.id.btn_begin);

        // Records the current moment under "startIdack".
        PointPref.getInstance().recordNow("startIdack");

        setServiceMenu(ResourceUtils.getColor(R.color.color_FFF9F9F9));
    }

    @Override
    protected Class<IdOcrPresenter> getDelegateClass() {
        return IdOcrPresenter.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_begin://开始识别
                openIdCapture();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code only; RESULT_OK adds this screen's values to the scan's
        // result intent, opens the result screen with all its extras, and finishes so back does
        // not return here.
        switch (resultCode) {
            case RESULT_OK:
                data.putExtra("productNo", productNo);
                data.putExtra("channel", channel);
                data.putExtra("callReason", callReason);
                data.putExtra("time", startTime);

                //跳转到身份信息识别结果页面
                IdResultActivity.start(this, data.getExtras());
                finish();
                break;
            // Code 3 shows the second camera-permission message.
            case 3:
                showMessage(ResourceUtils.getString(R.string.camera_permission_msg1));
                break;
            case 1000: // 识别失败
                if (data.getExtras() != null) {
                    String errorMsg = data.getExtras().getString("ERROR");
                    // ERRORCODE falls back to -1 when absent; the error is only reported when the
                    // result carries extras.
                    int errorCode = data.getIntExtra("ERRORCODE", -1);
                    showMessage(errorMsg);
                    ApplyPointApi.getInstance().pointIDOCRError(errorCode, callReason);
                }
                break;
        }
    }

    /**
     * 打开身份证扫描界面
     */
    private void openIdCapture() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        new PermissionProxy(this).requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object data, boolean granted, boolean hasUserChecked) {
                if (granted) { // 成功获得权限
                    // The same three values are passed into the scan so it can carry them along.
                    Bundle bundle = new Bundle();
                    bundle.putString("productNo", productNo);
                    bundle.putString("channel", channel);
                    bundle.putString("callReason", callReason);

                    //跳转到身份证扫描界面
                    new OcrResultHandler(IdStartActivity.this).startIdCardScan(bundle);

                } else {// 失败获得权限
                    showMessage(getString(R.string.camera_permission_msg));
                }
            }
        }, permissions);
    }
}
