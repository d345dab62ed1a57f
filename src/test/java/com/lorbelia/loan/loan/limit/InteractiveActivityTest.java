package com.lorbelia.loan.loan.limit;

import android.Manifest;
import android.content.Intent;

import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.ui.InteractiveActivity;
import com.lorbelia.loan.loan.limit.ui.InteractiveErrorActivity;
import com.lorbelia.loan.loan.limit.ui.InteractiveStartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The face liveness check. The liveness SDK's licence check stays in force and refuses on
 * this machine, so the check ends on the failure screen.
 */
public class InteractiveActivityTest extends LimitTestCase {

    @Test
    public void theRefusedLicenceEndsOnTheFailureScreen() {
        user();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InteractiveStartActivity start = launch(InteractiveStartActivity.class,
                intentOf(from -> InteractiveStartActivity.startWithProductAndChannel(from, PRODUCT_NO, "1")));
        tap(start.findViewById(R.id.btn_begin));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(start)) != null);
        assertEquals(InteractiveActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(3, next[0].getIntArrayExtra("extra_sequences").length);

        InteractiveActivity check = launch(InteractiveActivity.class, next[0]);
        assertTrue(toasts(), toasts().contains("未找到授权文件"));
        Intent failure = nextStarted(check);
        assertEquals(InteractiveErrorActivity.class.getName(), failure.getComponent().getClassName());
        assertEquals(PRODUCT_NO, failure.getStringExtra("productNo"));
        assertTrue(check.isFinishing());
    }
}
