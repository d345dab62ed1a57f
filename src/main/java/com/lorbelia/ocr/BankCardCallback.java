package com.lorbelia.ocr;

import android.app.Activity;

import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;

/**
 * 银行卡扫描结果回调，activity 为扫描界面
 */
public interface BankCardCallback {

    void onSuccess(Activity activity, BankCardInfo bankCardInfo);

    void onFailure(Activity activity, String message);
}
