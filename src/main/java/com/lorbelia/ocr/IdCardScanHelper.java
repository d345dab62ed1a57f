package com.lorbelia.ocr;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.lorbelia.log.AppLog;
import com.sensetime.senseid.sdk.ocr.common.type.Size;

/**
 * 扫描用的相机：打开后置相机预览，记下预览尺寸、图像需转的角度和预览视图的尺寸，供裁剪扫描区域
 */
class IdCardScanHelper {

    private static Camera camera;
    private static Size previewSize;
    private static int orientation;
    private static int viewWidth;
    private static int viewHeight;

    /**
     * @return 相机打不开时为 false
     */
    static boolean open(Activity activity, SurfaceHolder holder, int width, int height,
                        Camera.PreviewCallback callback) {
        release();
        try {
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
            int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
            orientation = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(orientation);

            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            previewSize = new Size(size.width, size.height);
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            viewWidth = width;
            viewHeight = height;
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(callback);
            camera.startPreview();
            return true;
        } catch (Exception e) {
            AppLog.logError("open camera failed: %s", e.getMessage());
            release();
            return false;
        }
    }

    static void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    static Size getPreviewSize() {
        return previewSize;
    }

    static int getOrientation() {
        return orientation;
    }

    static int getViewWidth() {
        return viewWidth;
    }

    static int getViewHeight() {
        return viewHeight;
    }
}
