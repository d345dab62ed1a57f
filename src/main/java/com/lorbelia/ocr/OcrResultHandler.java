/*
 * Receives the outcome of ID-card and bank-card scans and turns it into an activity result. The
 * start methods launch IdCardActivity or BankCardActivity with this object as the callback. On
 * success, the scanned bitmaps are saved as timestamped JPEG files under an "ocr" folder in the
 * external cache, and the file paths and recognized text are put into intent extras. Every failure
 * path sets result code 1000 with an "ERROR" extra and finishes the activity. An ID-card success
 * either returns RESULT_OK or forwards its data to another activity by action, depending on extras
 * stored by startIdCardScan.
 */
package com.lorbelia.ocr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.id.IdCardSource;
import com.lorbelia.log.AppLog;

import java.io.File;

/**
 * <p>@description:  ocr回调封装类，结果写入intent</p>
 */
public class OcrResultHandler implements IdCardCallback, BankCardCallback {

    /**
     * Reused by every ID-card success and never reset: putExtra replaces values under the same
     * keys, but extras merged from a caller stay in it for later scans.
     */
    private Intent resultIntent = new Intent();
    /**
     * Used to launch the scan screens and to find the cache directory; the callbacks instead
     * finish the Activity they are handed.
     */
    private Activity activity;

    public OcrResultHandler(Activity context) {
        this.activity = context;
    }

    /**
     * Only startIdCardScan sets this, and startIdCardScanDefault does not clear it. A value from
     * an earlier call still picks the forwarding branch in onSuccess(Activity, IdCardInfo).
     */
    private Bundle extras;
    /**
     * Stores the extras before launching, so they are present when onSuccess(Activity, IdCardInfo)
     * runs.
     */
    public void startIdCardScan(Bundle extras) {
        this.extras = extras;
        IdCardActivity.start(this.activity, this);
    }

    public void startIdCardScanDefault() {
        IdCardActivity.start(this.activity, this);
    }

    public void startBankCardScan() {
        BankCardActivity.start(this.activity, this);
    }

    /**
     * Passes the message through unchanged and finishes the activity given as the argument, not
     * the stored one.
     */
    @Override
    public void onFailure(Activity context, String message) {
        Intent intent = new Intent();
        intent.putExtra("ERROR", message);
        context.setResult(1000, intent);
        context.finish();
    }

    /**
     * Adds the numeric code as ERRORCODE and resolves the text with OcrErrorMapper; for example,
     * 14 gives a server or a no-network message depending on connectivity.
     */
    @Override
    public void onFailure(Activity activity, int errorCode) {
        Intent intent = new Intent();
        intent.putExtra("ERROR", OcrErrorMapper.getErrorMessage(errorCode));
        intent.putExtra("ERRORCODE", errorCode);
        activity.setResult(1000, intent);
        activity.finish();
    }

    @Override
    public void onSuccess(Activity activity, BankCardInfo bankCardInfo) {
        Bitmap resultImage = bankCardInfo.getResultImage();
        // Without a result image the scan counts as failed, and no number or bank name is
        // returned.
        if (resultImage == null) {
            Intent intent = new Intent();
            intent.putExtra("ERROR", "银行卡扫描异常");
            activity.setResult(1000, intent);
            activity.finish();
        } else {
            // The millisecond timestamp gives each scan its own file name; CARDIMG holds whatever
            // ImageSaver.save returns for that path.
            String bankCardImgPath = buildOcrImagePath("bank_card" + System.currentTimeMillis() + ".jpg");
            String cardImageUrl = ImageSaver.save(bankCardImgPath, resultImage);
            Intent intent = new Intent();
            intent.putExtra("NUM", bankCardInfo.getCardNumber());
            intent.putExtra("NAME", bankCardInfo.getBankName());
            intent.putExtra("CARDIMG", cardImageUrl);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Shared failure path for ID-card scans, using result code 1000 with a fixed message.
     */
    private void setIdCardScanError(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("ERROR", "身份证扫描异常");
        activity.setResult(1000, intent);
        activity.finish();
    }

    @Override
    public void onSuccess(Activity activity, IdCardInfo idCardInfo) {
        Bitmap front = idCardInfo.getOriginalFrontImage();
        // Only a missing front image fails the scan; the back image is passed to ImageSaver.save
        // as the SDK returns it.
        if (front == null) {
            AppLog.logInfo("onSuccess", "front == null");
            setIdCardScanError(activity);
        } else {
            String frontImgPath = buildOcrImagePath("id_front" + System.currentTimeMillis() + ".jpg");
            String frontUrl = ImageSaver.save(frontImgPath, front);
            AppLog.logInfo("frontUrl = %s", frontUrl);
            resultIntent.putExtra("FRONT", frontUrl);
            resultIntent.putExtra("CERTNO", idCardInfo.getNumber());
            resultIntent.putExtra("CERTNAME", idCardInfo.getName());
            resultIntent.putExtra("SEX", idCardInfo.getGender());
            resultIntent.putExtra("NATION", idCardInfo.getNation());
            resultIntent.putExtra("ADDRESS", idCardInfo.getAddress());
            resultIntent.putExtra("AUTHORITY", idCardInfo.getAuthority());
            resultIntent.putExtra("BACKIMAGETYPE", sourceToCode(idCardInfo.getBackImageType()));
            // second image
            Bitmap back = idCardInfo.getOriginalBackImage();
            // Takes a separate timestamp; even in the same millisecond, the "id_back" prefix keeps
            // this name distinct from the front file.
            String backImgPath = buildOcrImagePath("id_back" + System.currentTimeMillis() + ".jpg");
            String backUrl = ImageSaver.save(backImgPath, back);
            AppLog.logInfo("frontImageType = %s", idCardInfo.getFrontImageType());
            AppLog.logInfo("backUrl = %s", backUrl);
            AppLog.log("AUTHORITY:%s", idCardInfo.getAuthority());
            AppLog.log("ADDRESS:%s", idCardInfo.getAddress());
            AppLog.log("CERTNAME:%s", idCardInfo.getName());
            AppLog.log("NATION:%s", idCardInfo.getNation());
            AppLog.log("CERTNO:%s", idCardInfo.getNumber());
            AppLog.log("SEX:%s", idCardInfo.getGender());
            AppLog.log("TIMELIMIT:%s", idCardInfo.getTimeLimit());
            resultIntent.putExtra("BACK", backUrl);
            resultIntent.putExtra("AUTHORITY", idCardInfo.getAuthority());
            // Strips every dot from the validity period, for example "2015.01.01-2035.01.01"
            // becomes "20150101-20350101"; a null period becomes an empty string.
            String limit = idCardInfo.getTimeLimit() == null ? "" : idCardInfo.getTimeLimit().replace(".", "");
            resultIntent.putExtra("TIMELIMIT", limit);
            resultIntent.putExtra("FRONTIMAGETYPE", sourceToCode(idCardInfo.getFrontImageType()));

            // With no stored extras the data goes back to the caller as RESULT_OK; otherwise it is
            // forwarded.
            if (extras == null) {
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            } else {

                // Caller extras are merged last, so any caller key equal to a scan key such as
                // "FRONT" overwrites the scan value.
                resultIntent.putExtras(this.extras);

                // The forwarding intent is matched by action and limited to this app's package,
                // and the scan activity finishes without setting a result.
                Intent intent = new Intent();
                intent.setAction("com.lorbelia.loan.IDOCRRESULT");
                intent.setPackage(activity.getPackageName());
                intent.putExtras(resultIntent.getExtras());
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    // Maps the image source reported by the SDK to the code put into the result
    private String sourceToCode(IdCardSource source) {
        // A null source, or any source not listed here, yields "5".
        if (source == IdCardSource.NORMAL) {
            return "0";
        } else if (source == IdCardSource.PHOTOCOPY) {
            return "1";
        } else if (source == IdCardSource.PS) {
            return "2";
        } else if (source == IdCardSource.REVERSION) {
            return "3";
        } else if (source == IdCardSource.OTHER) {
            return "4";
        }
        return "5";
    }

    /**
     * Builds <external cache>/ocr/<fileName> and creates the ocr directory on first use.
     */
    private String buildOcrImagePath(String fileName) {
        String dir = activity.getApplicationContext()
                .getExternalCacheDir().getAbsolutePath() + File.separator + "ocr";
        File file = new File(dir);
        if (!file.exists()) file.mkdirs();
        return dir + File.separator + fileName;
    }

}
