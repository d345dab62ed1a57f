package com.lorbelia.ocr;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * 银行卡扫描界面基类：相机预览、遮罩层和加载进度。子类在 onPostCreate 中初始化识别 SDK，
 * 在 onPreviewFrame 中把每帧图像交给它
 */
public abstract class CardScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** 识别 SDK 的授权和模型文件所在目录，以分隔符结尾 */
    protected String resourcePath;
    protected View loadingView;
    protected BankCardOverlayView overlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        resourcePath = getFilesDir().getAbsolutePath() + File.separator;
        loadingView = findViewById(R.id.pb_loading);
        overlayView = (BankCardOverlayView) findViewById(R.id.overlay);
        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (!IdCardScanHelper.open(this, holder, width, height, this)) {
            Toast.makeText(this, R.string.error_camera, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        IdCardScanHelper.release();
    }
}
