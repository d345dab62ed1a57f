/*
 * Opens the third-party chat screen after configuring its manager with the current user, device
 * and theme. startChat also starts location lookup when no city is known and fine location
 * permission is already granted. It never requests that permission itself.
 */
package com.lorbelia.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.galtador.chatsdk.manager.DCSCenterManager;
import com.galtador.chatsdk.ui.activity.DCSMainActivity;
import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.app.info.LocationInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.R;

public class ChatLauncher {
    public static void startChat(Context context) {

        String myCity = LocationInfo.getInstance().getCity();
        // Locating starts only if both conditions hold, and the chat opens right away without
        // waiting for a city.
        if (TextUtils.isEmpty(myCity)
                && ContextCompat.checkSelfPermission(context, Manifest
                .permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            LocationInfo.getInstance().startLocating();

        configureChat(context);

        // 使用构造Intent打开DCSMainActivity
        Intent activityIntent = new Intent(context, DCSMainActivity.class);
        context.startActivity(activityIntent);
    }

    public static void configureChat(Context context) {
        // Applies the user id, device uuid, avatar, title, and menu and status bar styling to the
        // manager singleton for this context. startChat calls it before every launch so the values
        // are current.
        DCSCenterManager.getInstance(context)
                .setUserId(UserInfo.getInstance().getSystemId())
                .setDeviceId(DeviceInfo.getDeviceUuid())
                .setTitleBackgroundResId(R.color.dcs_colorWhite)
                .setTitleTextColorResId(R.color.dcs_colorClassiLeveOne)
                .setMenuBackgroundResId(R.color.dcs_colorWhite)
                .setMenuTextColorResId(R.color.dcs_colorClassiLeveOne)
                .setBackArrowIconResId(R.drawable.dcs_ic_back)
                .setUserPhotoPath(UserInfo.getInstance().getUserHead())
                .setDarkStatusBarText(true)
                .setServiceTitle("在线客服");
    }

    public static void sendMessage(Context context, String message) {
        DCSCenterManager.getInstance(context).setCity(message);
    }
}
