package com.lorbelia.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.ui.IdStartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

/**
 * J96: scanning an ID card from the identity page. The OCR SDK's licence check refuses (no licence
 * here), so the scan screen hands the licence error back and the identity page shows it.
 */
public class OcrScanTest extends LoanTestCase {

    @Test
    public void idCardScanReportsTheLicenceError() {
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
