package com.lorbelia.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.user.setting.ui.AboutActivity;
import com.lorbelia.loan.user.setting.ui.CompanyWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The company page opened from About shows its title and loads the page named in the code
 * from the host that loan.baseUrl points at; back with no history closes it.
 */
public class BrowserLayoutTest extends LoanTestCase {

    @Test
    public void companyPageLoadsFromTheConfiguredHost() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.companyIntroduce).performClick();
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(CompanyWebActivity.class.getName(), open.getComponent().getClassName());

        CompanyWebActivity page = Robolectric.buildActivity(CompanyWebActivity.class, open).setup().get();
        assertTrue(texts(page).contains("公司介绍"));
        BrowserLayout browser = (BrowserLayout) page.findViewById(R.id.browserLayout);
        assertEquals(System.getProperty("loan.baseUrl") + "static/h5/compintro/intro.html",
                shadowOf(browser.getWebView()).getLastLoadedUrl());

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
