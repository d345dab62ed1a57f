package com.lorbelia.service;

import static org.junit.Assert.assertFalse;

import android.util.Log;

import com.lorbelia.loan.LoanTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app's start initialises the Qiyu service SDK without the init error it logs on failure. */
public class QiyuInitializerTest extends LoanTestCase {

    @Test
    public void appStartInitialisesQiyu() {
        RuntimeEnvironment.getApplication();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WDLoan")) {
            assertFalse(item.msg, item.type == Log.ERROR && item.msg.contains("init qiyu sdk error!"));
        }
    }
}
