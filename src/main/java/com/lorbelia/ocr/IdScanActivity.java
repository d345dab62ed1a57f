package com.lorbelia.ocr;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.sensetime.senseid.sdk.ocr.common.type.Size;

import java.io.File;

/**
 * 身份证扫描界面基类：相机预览、遮罩层和加载进度。子类在 onPostCreate 中初始化识别 SDK，
 * 在 onPreviewFrame 中把每帧图像交给它
 */
public abstract class IdScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** 识别 SDK 的授权和模型文件所在目录，以分隔符结尾 */
    protected String resourcePath;
    protected View loadingView;
    protected OverlayView overlayView;
    /** 要扫的面：1 正面（人像面），2 反面，由启动时的 extra_card_side 给出 */
    protected int cardSide;
    /** 识别模式和识别项，0 为 SDK 的默认 */
    protected int scanMode;
    protected int scanFlags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        resourcePath = getFilesDir().getAbsolutePath() + File.separator;
        cardSide = getIntent().getIntExtra("extra_card_side", 1);
        loadingView = findViewById(R.id.pb_loading);
        overlayView = (OverlayView) findViewById(R.id.overlay);
        overlayView.showTip(cardSide == 2 ? R.string.scan_tip_back : R.string.scan_tip_front, -1);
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

    /**
     * 把预览视图上的矩形换算到相机图像的坐标：图像按 IdCardScanHelper.getOrientation() 顺时针转过后铺满预览视图
     */
    static Rect mapToPreview(Rect rect) {
        Size size = IdCardScanHelper.getPreviewSize();
        int vw = IdCardScanHelper.getViewWidth();
        int vh = IdCardScanHelper.getViewHeight();
        if (rect == null || size == null || vw == 0 || vh == 0) {
            return rect;
        }
        int w = size.getWidth();
        int h = size.getHeight();
        switch (IdCardScanHelper.getOrientation()) {
            case 90:
                return new Rect(rect.top * w / vh, h - rect.right * h / vw, rect.bottom * w / vh, h - rect.left * h / vw);
            case 180:
                return new Rect(w - rect.right * w / vw, h - rect.bottom * h / vh, w - rect.left * w / vw, h - rect.top * h / vh);
            case 270:
                return new Rect(w - rect.bottom * w / vh, rect.left * h / vw, w - rect.top * w / vh, rect.right * h / vw);
            default:
                return new Rect(rect.left * w / vw, rect.top * h / vh, rect.right * w / vw, rect.bottom * h / vh);
        }
    }
}
