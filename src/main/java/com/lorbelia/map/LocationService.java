/*
 * Wraps a Baidu LocationClient that the constructor creates with a cached default option. Callers
 * register BDLocationListener objects, may swap the option, then call start and stop. start and
 * stop check isStarted under the instance lock, so repeated calls do nothing.
 */
package com.lorbelia.map;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 位置服务
 *
 */
public class LocationService {

	private LocationClient client = null;
	private LocationClientOption defaultOption;
	private LocationClientOption currentOption;

	private Object lock = new Object();

	public LocationService(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);     //创建LocationClient
                client.setLocOption(getDefaultOption());
            }
        }

    }

	public boolean addListener(BDLocationListener listener) {
		// A null listener is skipped and reported as false.
		if (listener != null) {
			client.registerLocationListener(listener);	//注册监听函数
			return true;
		}
		return false;
	}

	public void removeListener(BDLocationListener listener) {
		if (listener != null) {
			client.unRegisterLocationListener(listener);
		}
	}

	/**
	 * A running client is stopped before the option is applied and is not restarted, so start must
	 * be called again. The result stays false in both branches and does not tell whether the
	 * option was applied.
	 */
	public boolean setLocationOption(LocationClientOption option) {
		boolean isSuccess = false;
		if (option != null) {
			if (client.isStarted()) {
				client.stop();
			}
			currentOption = option;
			client.setLocOption(option);
			return isSuccess;
		}

		return isSuccess;
	}

    public LocationClientOption getDefaultOption() {
		// Built once and cached; later calls return the same object, so a caller that changes it
		// changes this service's default.
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();
			defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
			defaultOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
			defaultOption.setScanSpan(0);//设置发起定位请求的间隔
			defaultOption.setIsNeedAddress(true);//设置需要地址信息
			defaultOption.setIsNeedLocationDescribe(true);//设置需要地址描述
			defaultOption.setNeedDeviceDirect(false);//设置不需要设备方向结果
			defaultOption.setLocationNotify(false);//设置不在gps有效时按固定频率输出GPS结果
			defaultOption.setIgnoreKillProcess(true);//设置stop时不杀死定位进程
			defaultOption.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
			defaultOption.setIsNeedLocationPoiList(true);//设置需要POI结果
			defaultOption.SetIgnoreCacheException(false);//设置不忽略缓存异常
			defaultOption.setOpenGps(true);//开启Gps定位
			defaultOption.setIsNeedAltitude(false);//设置定位时不需要海拔信息
		}
		return defaultOption;
	}

	public void start() {
		synchronized (lock) {
			if (client != null && !client.isStarted()) {
				client.start();
			}
		}
	}

	public void stop() {
		synchronized (lock) {
			if (client != null && client.isStarted()) {
				client.stop();
			}
		}
	}

}
