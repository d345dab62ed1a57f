/*
 * Runs a camera bank-card scan. start stores the caller's callback and launches the screen, and
 * onPostCreate initializes BankCardApi with the license and model files under resourcePath. Each
 * preview frame is then passed to BankCardApi.inputScanImage. The API reports back through
 * scanListener, which forwards the card info or an error message to the stored callback.
 */
package com.lorbelia.ocr;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;
import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

/**
 * 银行卡扫描
 */
public class BankCardActivity extends CardScanActivity {

    /**
     * Static so that start can hand the callback to the instance Android creates; each later start
     * call replaces it.
     */
    private static BankCardCallback sCallback;

    public static void start(Activity activity, BankCardCallback callback) {
        sCallback = callback;
        Intent intent = new Intent(activity, BankCardActivity.class);
        intent.putExtra("extra_card_orientation", 2);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        BankCardApi.init(resourcePath + "SenseID_OCR.lic",
                resourcePath + "M_Ocr_Bankcard_Mobile_1.1.0.model",
                "YOUR_API_KEY", "YOUR_API_SECRET", scanListener);
    }

    /**
     * Built in a field initializer, so it already exists when onPostCreate passes it to init. A
     * success with null card info is reported as a failure with a fixed message.
     */
    private OnBankCardScanListener scanListener = new OnBankCardScanListener() {
        @Override
        public void onError(String message, ResultCode resultCode) {
            if (sCallback != null) {
                sCallback.onFailure(BankCardActivity.this, OcrErrorMapper.getErrorMessage(
                        OcrErrorMapper.toErrorCode(resultCode)));
            }
        }

        @Override
        public void onSuccess(String message, BankCardInfo bankCardInfo) {
            if (bankCardInfo != null) {
                if (sCallback != null) sCallback.onSuccess(BankCardActivity.this, bankCardInfo);
            } else {
                if (sCallback != null) sCallback.onFailure(BankCardActivity.this, "银行卡扫描异常");
            }
        }

        @Override
        public void onOnlineCheckBegin() {
            // Moves to the main thread before touching loadingView, because the API decides which
            // thread delivers this callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });
        }
    };

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The overlay's frame rect is converted from view coordinates to preview coordinates so
        // that it lines up with the frame data.
        BankCardApi.inputScanImage(this, data, IdCardScanHelper.getPreviewSize(),
                IdScanActivity.mapToPreview(overlayView.getCardRect()), IdCardScanHelper.getOrientation());
    }
}
