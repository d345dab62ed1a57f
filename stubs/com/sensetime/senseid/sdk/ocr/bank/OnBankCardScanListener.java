// Stand-in for SenseID OCR's OnBankCardScanListener (com.sensetime.senseid.sdk.ocr.bank), which no registry serves.
package com.sensetime.senseid.sdk.ocr.bank;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public interface OnBankCardScanListener {

    void onError(String message, ResultCode resultCode);

    void onSuccess(String message, BankCardInfo bankCardInfo);

    void onOnlineCheckBegin();
}
