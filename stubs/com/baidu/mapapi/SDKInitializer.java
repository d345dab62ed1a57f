// Stand-in for Baidu map's SDKInitializer (com.baidu.mapapi), which no registry serves: it records the application context; its key check is never passed here (the app shows no map).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
