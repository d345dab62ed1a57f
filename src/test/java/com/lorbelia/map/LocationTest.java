package com.lorbelia.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lorbelia.app.info.LocationInfo;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.splash.ui.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** With location allowed, the launcher locates the user and LocationInfo keeps the place. */
public class LocationTest extends LoanTestCase {

    @Test
    public void launcherLocatesTheUser() {
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setProvince("上海市");
        here.setCity("上海市");
        here.setDistrict("黄浦区");
        LocationClient.setDeviceLocation(here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Robolectric.buildActivity(LauncherActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("上海市", LocationInfo.getInstance().getCity());
        assertEquals("黄浦区", LocationInfo.getInstance().getDistrict());
        assertEquals("31.2300", LocationInfo.getInstance().getLatitudeString());
    }
}
