// Stand-in for SenseID OCR's OnIdCardScanListener (com.sensetime.senseid.sdk.ocr.id), which no registry serves.
package com.sensetime.senseid.sdk.ocr.id;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public interface OnIdCardScanListener {

    void onError(String message, ResultCode resultCode);

    void onSuccess(String message, IdCardInfo idCardInfo);

    void onOnlineCheckBegin();

    void onOneSideSuccess(IdCardInfo idCardInfo);
}
