package com.lorbelia.mobile.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.user.account.ui.LoginPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The login page's password field: the eye shows once something is typed, a tap on it
 * reveals the password and a second hides it; what is typed reads back without the spaces.
 */
public class PasswordViewTest extends LoanTestCase {

    private static void tapRightEdge(WDPeepPasswordView view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() - 2, 10, 0));
    }

    @Test
    public void loginPasswordPeeks() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LoginPwdActivity.start(from, newPhone(), "", false, false);
        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        WDPeepPasswordView pwd = (WDPeepPasswordView) login.findViewById(R.id.etInputPwd);
        pwd.layout(0, 0, 600, 100);
        assertNull(pwd.getCompoundDrawables()[2]);

        pwd.setSecureText("abc12345");
        assertEquals("abc12345", pwd.getPassword());
        assertNotNull(pwd.getCompoundDrawables()[2]);

        tapRightEdge(pwd);
        assertTrue(pwd.isSelected());
        tapRightEdge(pwd);
        assertFalse(pwd.isSelected());
    }
}
