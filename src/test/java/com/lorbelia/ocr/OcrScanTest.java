package com.lorbelia.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.ui.IdResultActivity;
import com.lorbelia.loan.loan.limit.ui.IdStartActivity;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * Scanning an ID card from the identity page. The OCR SDK's licence check refuses (no
 * licence here), so the scan screen hands the licence error back and the identity page shows it; a
 * card that the SDK reads opens the identity form through the action IDOCRRESULT.
 */
public class OcrScanTest extends LoanTestCase {

    @Test
    public void idCardScanReportsTheLicenceError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent(app, IdStartActivity.class)
                .putExtra("productNo", "KYH001").putExtra("channel", "1").putExtra("callReason", "apply");
        IdStartActivity page = Robolectric.buildActivity(IdStartActivity.class, start).setup().get();

        page.findViewById(R.id.btn_begin).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(IdCardActivity.class.getName(), scan.intent.getComponent().getClassName());

        IdCardActivity scanner = Robolectric.buildActivity(IdCardActivity.class, scan.intent).setup().get();
        assertTrue(scanner.isFinishing());
        ShadowActivity shadowScanner = shadowOf(scanner);
        assertEquals(1000, shadowScanner.getResultCode());
        assertEquals(4, shadowScanner.getResultIntent().getIntExtra("ERRORCODE", -1));

        shadowOf(page).receiveResult(scan.intent, shadowScanner.getResultCode(), shadowScanner.getResultIntent());
        assertTrue(lastToast().contains("未找到授权文件"));

        // a card read by the SDK (handed to its listener here, as the licence refuses) opens the identity form
        IdCardInfo card = new IdCardInfo();
        card.setName("张三");
        card.setNumber("11010119900101123X");
        card.setOriginalFrontImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        card.setOriginalBackImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Field listener = IdCardActivity.class.getDeclaredField("scanListener");
        listener.setAccessible(true);
        ((OnIdCardScanListener) listener.get(scanner)).onSuccess("", card);
        Intent result = shadowScanner.getNextStartedActivity();
        ResolveInfo form = app.getPackageManager().resolveActivity(result, 0);
        assertEquals(IdResultActivity.class.getName(), form.activityInfo.name);
        IdResultActivity shown = Robolectric.buildActivity(IdResultActivity.class, result.setClassName(app, form.activityInfo.name)).setup().get();
        assertEquals("张三", ((TextView) shown.findViewById(R.id.et_idName)).getText().toString());
    }

    /** The text that the latest toast (the app's toasts carry their own view) shows. */
    private static String lastToast() {
        View view = ShadowToast.getLatestToast().getView();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i) instanceof TextView) {
                    return ((TextView) ((ViewGroup) view).getChildAt(i)).getText().toString();
                }
            }
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
