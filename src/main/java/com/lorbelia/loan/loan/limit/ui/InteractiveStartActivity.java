/*
 * Serves as the entry page of the interactive step. The three start methods differ only in which
 * extras they put in the intent. initData reads productNo, channel and skipAlipay, which is null,
 * null and false when the matching extra is absent. The begin button asks for camera and
 * external-storage permission, and only a full grant launches InteractiveActivity. The page also
 * finishes itself when a DataResult with code 1000 arrives, which InteractiveErrorIdActivity posts
 * from its exit button.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.loan.limit.binding.InteractivePresenter;
import com.lorbelia.log.AppLog;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;

import org.greenrobot.eventbus.Subscribe;

/**
 * 交互开始页面
 */

public class InteractiveStartActivity extends BaseActivity<InteractivePresenter> {

    public String channel;

    public boolean skipAlipay;

    private String productNo;

    public static void startWithProductAndChannel(Context context, String productNo, String channel) {
        Intent intent = new Intent(context, InteractiveStartActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    public static void startWithSkipAlipay(Context context, String productNo, String channel, boolean skipAlipay) {
        Intent intent = new Intent(context, InteractiveStartActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("channel", channel);
        intent.putExtra("skipAlipay", skipAlipay);
        context.startActivity(intent);
    }

    /**
     * No productNo extra is written here, so productNo reads as null in initData and is passed to
     * InteractiveActivity as null.
     */
    public static void startWithChannel(Context context, String channel) {
        Intent intent = new Intent(context, InteractiveStartActivity.class);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btn_begin);
        this.productNo = getIntent().getExtras().getString("productNo");
        this.channel = getIntent().getExtras().getString("channel");
        // Only startWithSkipAlipay writes this extra. The other two start methods leave skipAlipay
        // false.
        this.skipAlipay = getIntent().getExtras().getBoolean("skipAlipay", false);
        AppLog.log(channel);
    }

    @Override
    protected Class<InteractivePresenter> getDelegateClass() {
        return InteractivePresenter.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_begin:
                requestCameraPermission();
                break;
        }
    }

    private void requestCameraPermission() {
        PermissionProxy permissionProxy = new PermissionProxy(this);
        // Both permissions are requested in one call. The flow continues only when allResult is
        // true, and any denial shows the camera-permission message instead.
        permissionProxy.requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object requester, boolean allResult, boolean mixedResult) {
                if (allResult) {
                    // The fourth argument is false on this first launch. The error screens pass
                    // true when they retry.
                    InteractiveActivity.start(context, productNo, channel, false, skipAlipay);
                } else {
                    showMessage(getString(R.string.camera_permission_msg));
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Code 1000 finishes this page. Every event first goes through the base handler, and other
     * codes have no further effect here.
     */
    @Subscribe
    public void onMessageEvent(DataResult dataResult) {
        super.onMessageEvent(dataResult);
        switch (dataResult.code) {
            case 1000:
                finish();
                break;
        }
    }
}
