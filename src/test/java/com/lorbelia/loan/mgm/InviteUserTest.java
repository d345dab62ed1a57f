package com.lorbelia.loan.mgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.mgm.ui.InviteUserNewActivity;
import com.lorbelia.view.webview.BrowserLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

/** The invite page is served, gets the user through its script bridge and shares with a QR code. */
public class InviteUserTest extends LoanTestCase {

    @Test
    public void invitePageGetsUserAndSharesWithQrCode() throws Exception {
        String phone = loginNewUser("abc12345");
        InviteUserNewActivity invite = Robolectric.buildActivity(InviteUserNewActivity.class).setup().get();
        WebView web = ((BrowserLayout) invite.findViewById(R.id.browserLayout)).webView;
        assertTrue(new String(AttachmentTestCase.fetch(shadowOf(web).getLastLoadedUrl()), StandardCharsets.UTF_8).contains("邀请好友"));

        invite.getInfo("", "onInfo", "");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onInfo("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(UserInfo.getInstance().getToken()));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(phone));

        invite.share("{\"shareTitle\":\"邀请好友\",\"shareText\":\"一起来借款\",\"shareURL\":\"https://www.loanapp.example/mgm/share\"}", "", "");
        waitFor(() -> invite.getFragmentManager().findFragmentByTag("MgmShareDialog") != null);
        DialogFragment dialog = (DialogFragment) invite.getFragmentManager().findFragmentByTag("MgmShareDialog");
        ImageView qr = dialog.getDialog().findViewById(R.id.iv_qr);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    @Test
    public void userIsNotHandedToAnotherPage() {
        loginNewUser("abc12345");
        InviteUserNewActivity invite = Robolectric.buildActivity(InviteUserNewActivity.class).setup().get();
        WebView web = ((BrowserLayout) invite.findViewById(R.id.browserLayout)).webView;
        web.loadUrl("https://elsewhere.example/page");

        invite.getInfo("", "onInfo", "");
        waitFor(() -> true);
        assertEquals("https://elsewhere.example/page", shadowOf(web).getLastLoadedUrl());
    }
}
