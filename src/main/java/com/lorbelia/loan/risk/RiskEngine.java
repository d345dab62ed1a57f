package com.lorbelia.loan.risk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lorbelia.app.info.AppInfo;
import com.lorbelia.lib.WDFin;
import com.lorbelia.loan.risk.device.HardwareSupport;
import com.lorbelia.loan.risk.device.SensorSupport;
import com.lorbelia.loan.risk.model.RiskModel;
import com.lorbelia.loan.risk.model.vo.RiskInfoBean;
import com.lorbelia.loan.risk.model.vo.RiskInfoReq;
import com.lorbelia.log.AppLog;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Runs onHandleIntent off the main thread; each start() call queues one more collection and
 * submit.
 */
public class RiskEngine extends IntentService {

	public RiskEngine() {
		super(RiskEngine.class.getName());
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, RiskEngine.class);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Long start = System.currentTimeMillis();
		// The result must have at least five entries; indexes 0 to 4 fill the counts below.
		int[] statics = WDFin.appCount(this);
		AppLog.logInfo("statistics cost = %d; app = %d ", System.currentTimeMillis()
				- start, statics[0]);

		final RiskInfoBean riskInfo = new RiskInfoBean();
		riskInfo.setT05_EPI_APP_VERSION(AppInfo.INSTANCE.getAppVersion());
		riskInfo.setT05_EPA_LOANAPP_NUM(statics[0]);
		riskInfo.setT05_EPA_ISINSTALL_GAMBLEAPP(statics[1]);
		riskInfo.setT05_EPA_ISINSTALL_CHANGEPHONEAPP(statics[2]);
		riskInfo.setT05_EPA_ISINSTALL_BOMBAPP(statics[3]);
		riskInfo.setT05_EPA_ISINSTALL_CHANGEPOSITIONAPP(statics[4]);

		boolean hasGPS = HardwareSupport.hasGpsProvider(this);
		boolean fingerPrint = HardwareSupport.hasFingerprintSensor(this);
		boolean gravitySensor = SensorSupport.hasGravitySensor(this);
		// The accelerometer result fills the angular-acceleration field.
		boolean angularSensor = SensorSupport.hasAccelerometer(this);
		boolean gyroscope = SensorSupport.hasGyroscope(this);

		riskInfo.setT05_EPI_IS_GPS_SENSOR(hasGPS);
		riskInfo.setT05_EPI_IS_FINGERPRINT_SENSOR(fingerPrint);
		riskInfo.setT05_EPI_IS_ANGULAR_ACCELERATION_SENSOR(angularSensor);
		riskInfo.setT05_EPI_IS_GRAVITY_SENSOR(gravitySensor);
		riskInfo.setT05_EPI_IS_GYROSCOPE_SENSOR(gyroscope);

		// The request is sent 3 seconds after collection; riskInfo is final so the callback can
		// read it.
		Flowable.timer(3L, TimeUnit.SECONDS)
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						// The bean goes out as its JSON string, wrapped in a RiskInfoReq.
						new RiskModel().submitRiskInfo(new RiskInfoReq(riskInfo.toString())).subscribe();
					}
				});
	}
}
