/*
 * Runs a camera ID-card scan. start stores the callback and launches the screen with card side 1,
 * and onPostCreate initializes IdCardApi and applies the inherited scan options. Each preview
 * frame is passed to IdCardApi.inputScanImage, and scanListener forwards the result to the static
 * callback. Failures reach the callback as an integer code, which is -1 when there is no
 * ResultCode or no card info.
 */
package com.lorbelia.ocr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.id.IdCardApi;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;
import com.lorbelia.log.AppLog;

/**
 * 身份证扫描
 */
public class IdCardActivity extends IdScanActivity {

    private static IdCardCallback sCallback;

    public static void start(Activity activity, IdCardCallback callback) {
        sCallback = callback;
        Intent intent = new Intent(activity, IdCardActivity.class);
        intent.putExtra("extra_card_side", 1);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        IdCardApi.init(resourcePath + "SenseID_OCR.lic", resourcePath + "M_Ocr_Idcard_Mobile_1.0.0.model",
                "YOUR_API_KEY", "YOUR_API_SECRET", scanListener);
        // Runs after init, using cardSide, scanMode and scanFlags from the superclass.
        IdCardApi.setScanOptions(cardSide, scanMode, scanFlags);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        IdCardApi.inputScanImage(this, data, IdCardScanHelper.getPreviewSize(),
                IdScanActivity.mapToPreview(overlayView.getCardRect()), IdCardScanHelper.getOrientation());
    }

    private OnIdCardScanListener scanListener = new OnIdCardScanListener() {
        @Override
        public void onError(String message, ResultCode resultCode) {
            // A null ResultCode becomes -1 instead of being passed to the mapper.
            int code = resultCode == null ? -1 : OcrErrorMapper.toErrorCode(resultCode);
            OcrErrorMapper.getErrorMessage(code);
            if (sCallback != null) sCallback.onFailure(IdCardActivity.this, code);
        }

        @Override
        public void onSuccess(String message, IdCardInfo idCardInfo) {
            if (idCardInfo != null) {
                if (sCallback != null) sCallback.onSuccess(IdCardActivity.this, idCardInfo);
            } else {
                if (sCallback != null) sCallback.onFailure(IdCardActivity.this, -1);
                AppLog.logInfo("onError", "idCardInfo == null");
            }
        }

        @Override
        public void onOnlineCheckBegin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onOneSideSuccess(final IdCardInfo idCardInfo) {
            // After one side is read, the tip shows scan_success in green. Both runnables go
            // through the overlay's message queue, so they run on the main thread in order. A
            // second later the tip asks for the other side: the back when side 1 was read,
            // otherwise the front. The color -1 is opaque white as an ARGB int.
            overlayView.post(new Runnable() {
                @Override
                public void run() {
                    overlayView.showTip(R.string.scan_success, Color.parseColor("#53EFA0"));
                }
            });
            overlayView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overlayView.showTip(idCardInfo.getSide() == 1 ? R.string.scan_tip_back : R.string.scan_tip_front, -1);
                }
            }, 1000);
        }
    };
}
