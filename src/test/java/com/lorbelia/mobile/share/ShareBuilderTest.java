package com.lorbelia.mobile.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.mgm.ui.InviteUserNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The invite page's share sheet (opened by its page through the JS bridge) hands the invite
 * link to WeChat; without the WeChat client nothing is sent.
 */
public class ShareBuilderTest extends LoanTestCase {

    private static final String SHARE = "{\"shareTitle\":\"邀请好友\",\"shareText\":\"一起来借款\","
            + "\"shareURL\":\"https://www.loanapp.example/appview/#/invite\",\"shareImageURL\":\"\"}";

    @Test
    public void invitationGoesToWechat() {
        Application app = RuntimeEnvironment.getApplication();
        String phone = loginNewUser("abc12345");
        InviteUserNewActivity page = Robolectric.buildActivity(InviteUserNewActivity.class).setup().get();

        page.share(SHARE, "ok", "fail");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) page.getFragmentManager().findFragmentByTag("MgmShareDialog");
        sheet.getDialog().findViewById(R.id.tv_wechat).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        sheet.getDialog().findViewById(R.id.tv_wechat).performClick();
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("一起来借款"));
        assertTrue(text, text.contains("invite?tel=" + phone + "&type=3"));
    }
}
