package com.lorbelia.loan.risk.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.location.LocationManager;
import android.os.Build;

import com.lorbelia.log.AppLog;

import java.util.List;

public class HardwareSupport {

    /**
     * 判断是否有指纹识别功能
     */
	@TargetApi(Build.VERSION_CODES.M)
	public static boolean hasFingerprintSensor(Context ctx) {
		// Stays null if the lookup throws, as when FingerprintManager is absent below API 23, so
		// the method returns false.
		FingerprintManager fp = null;
		try {
			fp = (FingerprintManager) ctx.getSystemService(Context.FINGERPRINT_SERVICE);
			if (fp != null && !fp.isHardwareDetected())
				fp = null;
		} catch (Throwable e) {
			AppLog.logInfo("have not class FingerprintManager");
		}

		// True means the service was returned and it reports fingerprint hardware.
		return fp != null;
	}

    /**
     * 是否支持GPS
     */
	public static boolean hasGpsProvider(Context ctx) {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null)
			return false;
		// Lists every known provider, enabled or not; a null list counts as no GPS.
		List<String> providers = lm.getAllProviders();
        return providers != null && providers.contains(LocationManager.GPS_PROVIDER);
    }
}
