package com.misarel.safekb;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.widget.PasswordPopup;
import com.misarel.safekb.sec.SafeKBCrypter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordEditTextTest {

    /**
     * In the trade-password popup the number keyboard opens on focus, its keys fill the field
     * with dots, and the full entry reaches the caller SM4-encrypted.
     */
    @Test
    public void popupHandsOverTheEncryptedPassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> entered = new ArrayList<>();
        PasswordPopup popup = new PasswordPopup(activity, entered::add);
        View root = activity.getWindow().getDecorView();
        popup.show(root);
        PasswordEditText field = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sixPwd);
        field.requestFocus();
        assertTrue(field.isKeyboardShowing());
        shadowOf(Looper.getMainLooper()).idle();
        View keyboard = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char digit : "13579".toCharArray()) {
            key(keyboard, "" + digit).performClick();
        }
        assertEquals("•••••", field.getText().toString());
        assertTrue(entered.isEmpty());
        key(keyboard, "0").performClick();
        assertEquals(1, entered.size());
        assertTrue(entered.get(0), entered.get(0).matches("[0-9A-F]{32}"));
        assertEquals("135790", SafeKBCrypter.decrypt(entered.get(0), SafeKBCrypter.SecType.SM4));
        assertEquals("", field.getText().toString());
    }

    static View key(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription())) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
