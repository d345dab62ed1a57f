// Stand-in for SenseID OCR's IdCardApi (com.sensetime.senseid.sdk.ocr.id), which no registry serves. Its licence check stays in force and always refuses (see LicenseCheck), so init reports the licence error and no frame is ever scanned.
package com.sensetime.senseid.sdk.ocr.id;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.LicenseCheck;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.type.Size;

public class IdCardApi {

    private static int cardSide;
    private static int scanMode;
    private static int scanFlags;

    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret,
                            OnIdCardScanListener listener) {
        ResultCode code = LicenseCheck.check(licensePath);
        if (code != ResultCode.OK && listener != null) {
            listener.onError(code.name(), code);
        }
    }

    public static void setScanOptions(int side, int mode, int flags) {
        cardSide = side;
        scanMode = mode;
        scanFlags = flags;
    }

    /**
     * 只在初始化（授权）通过后识别图像；授权从不通过，故图像一律不处理。
     */
    public static void inputScanImage(Context context, byte[] image, Size imageSize, Rect scanRect, int orientation) {
    }
}
