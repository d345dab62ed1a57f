package com.lorbelia.log;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.lorbelia.loan.LoanTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;

/** The app's log lines reach logcat under its tag, here those of a received push. */
public class AppLogTest extends LoanTestCase {

    @Test
    public void receivedPushIsLogged() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"5\"}")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "还款提醒"));
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder debug = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WDLoan")) {
            if (item.type == Log.DEBUG) {
                debug.append(item.msg).append('\n');
            }
        }
        String log = debug.toString();
        assertTrue(log, log.contains("[MyReceiver] onReceive - " + JPushInterface.ACTION_MESSAGE_RECEIVED));
        assertTrue(log, log.contains("value: [type - 5]"));
        assertTrue(log, log.contains("接收到推送下来的自定义消息: 还款提醒"));
    }
}
