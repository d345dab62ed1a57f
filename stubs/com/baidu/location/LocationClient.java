// Stand-in for Baidu location's LocationClient (com.baidu.location), which no registry serves: no location service here, so start() hands the listeners the location set with setDeviceLocation, or a no-result location.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端。start 后在主线程把设备位置交给各监听器：scanSpan 小于 1000 时交一次，
 * 否则每隔 scanSpan 毫秒交一次直到 stop。设备位置由 setDeviceLocation 给出（如运行或测试时），
 * 未给出时交出 locType 为 TypeCriteriaException 的空结果。
 */
public class LocationClient {

    private static BDLocation deviceLocation;

    /** 设置设备当前位置，null 表示没有定位结果 */
    public static void setDeviceLocation(BDLocation location) {
        deviceLocation = location;
    }

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = deviceLocation != null ? deviceLocation : new BDLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }
}
