/*
 * Collects a snapshot of device and app details as strings and lets it pass between Android
 * components as a Parcelable. Every field is filled by its initializer, through calls to
 * DeviceInfo and AppInfo, whenever an object is built. The Parcel constructor then overwrites
 * those values in the same order that writeToParcel writes them. Getters turn a null field into an
 * empty string, while setters store values as given.
 */
package com.lorbelia.fastbill.loan.limit.model.vo;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelia.app.info.AppInfo;
import com.lorbelia.app.info.DeviceInfo;

/**
 * TargetApi only tells lint to accept API 17 calls inside this class; it adds no runtime check of
 * the device's version.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class DeviceInfoBean implements Parcelable {
    /**
     * Initializers run in both constructors, so even an object rebuilt from a Parcel queries
     * DeviceInfo once before its values are replaced.
     */
    public String platform = DeviceInfo.getOsVersion(); // 操作系统及版本号
    public String model = DeviceInfo.getModel(); // 设备型号
    public String wifi = DeviceInfo.getWifiSsid(); // 无线局域网名字(SSID)
    /**
     * status starts as the literal "success" and is not derived from any of the lookups around it.
     */
    public String status =  "success";
    public String channelId = AppInfo.INSTANCE.getChannelId(); // 渠道代码
    /**
     * wifimac, wifiMac and mac are all filled from getMacAddress, so they hold the same value
     * until a setter changes one of them.
     */
    public String wifimac = DeviceInfo.getMacAddress(); // 无线网络硬件设备的地址 与mac字段相同
    public String wifiMac = DeviceInfo.getMacAddress(); // wifiMac
    public String imei = DeviceInfo.getDeviceUuid(); // 移动设备识别码
    /**
     * Root state is sent as the string "true" or "false" rather than as a boolean.
     */
    public String isRoot = DeviceInfo.isRooted() ? "true" : "false";// 是否ROOT
    public String mac = DeviceInfo.getMacAddress(); // mac地址
    public String size = DeviceInfo.getScreenSize(); // screen_size

    public DeviceInfoBean() {

    }

    /**
     * Reads must follow the exact order of writeToParcel: adding, removing or moving a field on
     * one side only shifts every later value into the wrong field.
     */
    protected DeviceInfoBean(Parcel in) {
        platform = in.readString();
        model = in.readString();
        wifi = in.readString();
        status = in.readString();
        channelId = in.readString();
        wifimac = in.readString();
        wifiMac = in.readString();
        imei = in.readString();
        isRoot = in.readString();
        mac = in.readString();
        size = in.readString();
    }

    public static final Creator<DeviceInfoBean> CREATOR = new Creator<DeviceInfoBean>() {
        @Override
        public DeviceInfoBean createFromParcel(Parcel in) {
            return new DeviceInfoBean(in);
        }

        @Override
        public DeviceInfoBean[] newArray(int size) {
            return new DeviceInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(platform);
        dest.writeString(model);
        dest.writeString(wifi);
        dest.writeString(status);
        dest.writeString(channelId);
        dest.writeString(wifimac);
        dest.writeString(wifiMac);
        dest.writeString(imei);
        dest.writeString(isRoot);
        dest.writeString(mac);
        dest.writeString(size);
    }

    /**
     * Callers never get null from a getter, though an unset value and an empty one look the same.
     */
    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getModel() {
        return model == null ? "" : model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getWifi() {
        return wifi == null ? "" : wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }


    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChannelId() {
        return channelId == null ? "" : channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getWifimac() {
        return wifimac == null ? "" : wifimac;
    }

    public void setWifimac(String wifimac) {
        this.wifimac = wifimac;
    }

    public String getWifiMac() {
        return wifiMac == null ? "" : wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getImei() {
        return imei == null ? "" : imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIsRoot() {
        return isRoot == null ? "" : isRoot;
    }

    public void setIsRoot(String isRoot) {
        this.isRoot = isRoot;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSize() {
        return size == null ? "" : size;
    }

    public void setSize(String size) {
        this.size = size;
    }

}
