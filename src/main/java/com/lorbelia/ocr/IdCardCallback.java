package com.lorbelia.ocr;

import android.app.Activity;

import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;

/**
 * 身份证扫描结果回调，activity 为扫描界面，errorCode 见 OcrErrorMapper
 */
public interface IdCardCallback {

    void onSuccess(Activity activity, IdCardInfo idCardInfo);

    void onFailure(Activity activity, int errorCode);
}
