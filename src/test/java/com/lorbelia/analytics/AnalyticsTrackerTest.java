package com.lorbelia.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.user.account.ui.RegByMobileActivity;
import com.lorbelia.loan.user.account.ui.RegisterProtocolActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Reading the register agreement is tracked as an analytics event when its page closes. */
public class AnalyticsTrackerTest extends LoanTestCase {

    @Test
    public void agreementViewIsTracked() throws Exception {
        Intent reg = new Intent(RuntimeEnvironment.getApplication(), RegByMobileActivity.class).putExtra("phone", newPhone());
        RegByMobileActivity register = Robolectric.buildActivity(RegByMobileActivity.class, reg).setup().get();
        register.findViewById(R.id.tvRegAgreement).performClick();
        Intent open = shadowOf(register).getNextStartedActivity();
        assertEquals(RegisterProtocolActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<RegisterProtocolActivity> agreement = Robolectric.buildActivity(RegisterProtocolActivity.class, open).setup();
        agreement.pause().stop().destroy();

        List<JSONObject> events = SensorsDataAPI.sharedInstance(RuntimeEnvironment.getApplication()).getTrackedEvents();
        JSONObject last = events.get(events.size() - 1);
        assertEquals("ViewRegistrationAgreement", last.getString("event"));
        JSONObject properties = last.getJSONObject("properties");
        assertEquals(BasePointApi.getFlavor(), properties.getString("rl_vra_channel"));
        assertTrue(properties.getLong("rl_vra_time_consuming") >= 0);
    }
}
