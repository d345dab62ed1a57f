// Stand-in for SenseID OCR's BankCardInfo (com.sensetime.senseid.sdk.ocr.bank), which no registry serves.
package com.sensetime.senseid.sdk.ocr.bank;

import android.graphics.Bitmap;

public class BankCardInfo {

    private final String cardNumber;
    private final String bankName;
    private final Bitmap resultImage;

    public BankCardInfo(String cardNumber, String bankName, Bitmap resultImage) {
        this.cardNumber = cardNumber;
        this.bankName = bankName;
        this.resultImage = resultImage;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public Bitmap getResultImage() {
        return resultImage;
    }
}
