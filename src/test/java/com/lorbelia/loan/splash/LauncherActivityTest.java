package com.lorbelia.loan.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;

import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.splash.ui.GuideActivity;
import com.lorbelia.loan.splash.ui.LauncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * From LoanApp and the launcher, through the guide once, to the home screen.
 * Prints what each screen shows (the README's start command runs this class).
 */
public class LauncherActivityTest extends LoanTestCase {

    @Before
    public void grantAndLocate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void launchShowsTheGuideOnceThenHome() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        print(launcher);
        Intent guide = nextStarted(launcher);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        print(guideActivity);
        click(guideActivity.findViewById(R.id.guide_jump_button));
        Intent home = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals("com.lorbelia.loan.HOME", home.getAction());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        waitFor(() -> texts(main).contains("首页"));
        print(main);

        // A second start goes straight home.
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("com.lorbelia.loan.HOME", nextStarted(again).getAction());
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

}
