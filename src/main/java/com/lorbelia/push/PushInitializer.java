/*
 * Starts the push SDK with debug logging switched off, setting debug mode before init.
 */
package com.lorbelia.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class PushInitializer {

    public void init(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }
}
