package com.lorbelia.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.pm.PackageManager;

import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.ui.IdStartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The identity page asks for the camera through the system dialog; refused, it says so and
 * opens no scanner.
 */
public class PermissionTest extends LoanTestCase {

    @Test
    public void refusedCameraKeepsTheScannerClosed() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IdStartActivity.class)
                .putExtra("productNo", "KYH001").putExtra("channel", "1").putExtra("callReason", "apply");
        IdStartActivity page = Robolectric.buildActivity(IdStartActivity.class, start).setup().get();

        page.findViewById(R.id.btn_begin).performClick();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        RxPermissionsFragment dialog = (RxPermissionsFragment) page.getFragmentManager().findFragmentByTag("RxPermissions");
        assertTrue(dialog.hasPendingRequest(Manifest.permission.CAMERA));
        assertTrue(dialog.hasPendingRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(page).getNextStartedActivityForResult().intent.getAction());

        // the user refuses the camera in the system dialog
        dialog.onRequestPermissionsResult(42, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(lastToast().contains(page.getString(R.string.camera_permission_msg)));
        assertNull(shadowOf(page).getNextStartedActivityForResult());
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
