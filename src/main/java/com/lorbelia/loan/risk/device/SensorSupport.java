package com.lorbelia.loan.risk.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Each check is true only when the platform reports a default sensor of that type.
 */
public class SensorSupport {

    /**
     * 是否有加速度传感器
     */
	public static boolean hasAccelerometer(Context ctx) {
		// RiskEngine stores this result as the angular-acceleration flag.
		SensorManager sm = (SensorManager) ctx
				.getSystemService(Context.SENSOR_SERVICE);
		return sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

    /**
     * 是否有重力感应传感器
     */
	public static boolean hasGravitySensor(Context ctx) {
		SensorManager sm = (SensorManager) ctx
				.getSystemService(Context.SENSOR_SERVICE);
		return sm.getDefaultSensor(Sensor.TYPE_GRAVITY) != null;
	}

    /**
     * 是否有陀螺仪传感器
     */
	public static boolean hasGyroscope(Context ctx) {
		SensorManager sm = (SensorManager) ctx
				.getSystemService(Context.SENSOR_SERVICE);
		return sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
	}

}
