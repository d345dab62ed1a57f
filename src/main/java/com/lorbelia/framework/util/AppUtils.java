package com.lorbelia.framework.util;

import android.app.ActivityManager;
import android.content.Context;

import com.lorbelia.framework.utils.ResourceManager;

import java.util.List;

/**
 * 应用工具类
 */
public class AppUtils {

    /**
     * 应用Context，ResourceManager.init之后可用
     */
    public static Context getContext() {
        return ResourceManager.getContext();
    }

    /**
     * 本应用的进程是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
