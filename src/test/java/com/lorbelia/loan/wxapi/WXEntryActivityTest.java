package com.lorbelia.loan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorbelia.loan.LoanTestCase;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The WeChat callback screen, started as the WeChat client would start it; with no WeChat
 * request to handle here it closes at once, and a message WeChat asks it to show is shown.
 */
public class WXEntryActivityTest extends LoanTestCase {

    @Test
    public void callbackScreenClosesWithoutARequest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());

        // a message that WeChat hands over to show: its extension info is shown
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "invite:13900000000";
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = extend;
        entry.onShowMessageFromWXReq(message);
        assertEquals("invite:13900000000", ShadowToast.getTextOfLatestToast());
    }
}
