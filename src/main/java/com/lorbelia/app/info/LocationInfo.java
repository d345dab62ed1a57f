package com.lorbelia.app.info;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lorbelia.app.LoanApp;
import com.lorbelia.map.LocationService;

import java.util.Locale;

/**
 * 最近一次定位的结果
 */
public class LocationInfo implements BDLocationListener {

    public interface LocationCallback {
        void onLocated(BDLocation bdLocation);
    }

    private static volatile LocationInfo instance;

    private LocationService locationService;
    private LocationCallback callback;
    private BDLocation location;

    private LocationInfo() {
    }

    public static LocationInfo getInstance() {
        if (instance == null) {
            synchronized (LocationInfo.class) {
                if (instance == null) {
                    instance = new LocationInfo();
                }
            }
        }
        return instance;
    }

    /** 开始一次定位 */
    public synchronized void startLocating() {
        if (locationService == null) {
            locationService = new LocationService(LoanApp.getContext());
            locationService.addListener(this);
        }
        locationService.start();
    }

    /** 开始定位，结果交给 callback */
    public void startLocatingWithCallback(LocationCallback callback) {
        setCallback(callback);
        startLocating();
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        location = bdLocation;
        locationService.stop();
        LocationCallback current = callback;
        if (current != null) {
            current.onLocated(bdLocation);
        }
    }

    /** 保留四位小数, 没有定位时为 "0.0000" */
    public String getLatitudeString() {
        return String.format(Locale.US, "%.4f", location != null ? location.getLatitude() : 0);
    }

    public String getLongitudeString() {
        return String.format(Locale.US, "%.4f", location != null ? location.getLongitude() : 0);
    }

    public String getCity() {
        return location != null && location.getCity() != null ? location.getCity() : "";
    }

    public String getDistrict() {
        return location != null && location.getDistrict() != null ? location.getDistrict() : "";
    }

    public String getStreet() {
        return location != null && location.getStreet() != null ? location.getStreet() : "";
    }

    /** 城市，没有城市时为省份 */
    public String getCityOrProvince() {
        if (location == null) {
            return "";
        }
        return !TextUtils.isEmpty(location.getCity()) ? location.getCity()
                : (location.getProvince() != null ? location.getProvince() : "");
    }
}
